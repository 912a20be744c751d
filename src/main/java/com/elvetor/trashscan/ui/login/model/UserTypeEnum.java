/*
 * Declares three user kinds, in order: Employee, ADMIN, MANAGER.
 */
package com.elvetor.trashscan.ui.login.model;

public enum UserTypeEnum {
    Employee,ADMIN, MANAGER;
}
