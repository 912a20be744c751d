/*
 * Declares voilation image operations: insert returning a long, update, delete by object or
 * voilation id, and listing all images or one voilation's.
 */
package com.elvetor.trashscan.db.dao;

import com.elvetor.trashscan.db.domain.VoilationImageInfo;

import java.util.List;

public interface VoilationImageDao {

    long insert(VoilationImageInfo voilationImageInfo);

    void update(VoilationImageInfo voilationImageInfo);

    void delete(VoilationImageInfo voilationImageInfo);

    void deleteViolationImage(String voilationId);

    List<VoilationImageInfo> getVoilationImages();

    List<VoilationImageInfo> getVoilationImages(long voilationId);

}
