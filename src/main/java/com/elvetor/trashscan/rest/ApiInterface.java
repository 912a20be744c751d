/*
 * Declares the app's HTTP API as a Retrofit service interface; Retrofit builds the implementation
 * at runtime, and each abstract method maps to one POST path resolved against the base URL of the
 * Retrofit instance that creates it. A caller fills a request model, passes it with per-call
 * header strings, and gets back a Call that yields the parsed response model when run with
 * execute() or enqueue(). Apart from login and forgotPassword, every method takes Authorization,
 * accept, timezone and appVersion as explicit header arguments, so each call site must supply
 * them. Several paths share a response type, so one model class is parsed from more than one
 * reply. The interface holds no state of its own.
 */
package com.elvetor.trashscan.rest;

import com.elvetor.trashscan.ui.active.model.ActiveLogRequest;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.active.model.ActiveRequest;
import com.elvetor.trashscan.ui.active.model.ActiveResponse;
import com.elvetor.trashscan.ui.active.model.ScanRequest;
import com.elvetor.trashscan.ui.active.model.ScanV2Response;
import com.elvetor.trashscan.ui.active.model.ViolationListRequest;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;
import com.elvetor.trashscan.ui.active.model.WalkThroughRequest;
import com.elvetor.trashscan.ui.active.model.WalkThroughResponse;
import com.elvetor.trashscan.ui.addnote.model.AddNoteListRequest;
import com.elvetor.trashscan.ui.addnote.model.AddNoteReasonRes;
import com.elvetor.trashscan.ui.addnote.model.AddNoteRequest;
import com.elvetor.trashscan.ui.addnote.model.AddNoteResponse;
import com.elvetor.trashscan.ui.addnote.model.AddNotesListResponse;
import com.elvetor.trashscan.ui.addnote.model.NoteListRequest;
import com.elvetor.trashscan.ui.addnote.model.NoteListResponse;
import com.elvetor.trashscan.ui.addnote.model.PickUpV2Request;
import com.elvetor.trashscan.ui.addnote.model.UpdateNoteRequest;
import com.elvetor.trashscan.ui.addnote.model.UpdateNoteResponse;
import com.elvetor.trashscan.ui.addnote.model.ViolationReponse;
import com.elvetor.trashscan.ui.addnote.model.ViolationRequestApi;
import com.elvetor.trashscan.ui.addnote.model.WorkPlanFilterRequest;
import com.elvetor.trashscan.ui.changePassword.model.ChangePasswordRequest;
import com.elvetor.trashscan.ui.changePassword.model.ChangePasswordResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.GetPortersDetailResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.PropertyCheckInRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.PropertyCheckInResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueSubmitRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueSubmitResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailResponse;
import com.elvetor.trashscan.ui.dashboard.model.ClockStatusRequest;
import com.elvetor.trashscan.ui.dashboard.model.ClockStatusResponse;
import com.elvetor.trashscan.ui.dashboard.model.ClockTimeRequest;
import com.elvetor.trashscan.ui.dashboard.model.ClockTimeResponse;
import com.elvetor.trashscan.ui.dashboard.model.LogoutRequest;
import com.elvetor.trashscan.ui.dashboard.model.LogoutResponse;
import com.elvetor.trashscan.ui.dashboard.model.ManualCheckoutRequest;
import com.elvetor.trashscan.ui.dashboard.model.ReportingManagerRequest;
import com.elvetor.trashscan.ui.dashboard.model.ReportingManagerResponse;
import com.elvetor.trashscan.ui.forgotPassword.model.ForgotRequest;
import com.elvetor.trashscan.ui.forgotPassword.model.ForgotResponse;
import com.elvetor.trashscan.ui.login.model.LoginRequest;
import com.elvetor.trashscan.ui.login.model.LoginResponse;
import com.elvetor.trashscan.ui.pickup.model.PickUpRequest;
import com.elvetor.trashscan.ui.pickup.model.PickUpResponse;
import com.elvetor.trashscan.ui.profile.model.GetReportIssueCategoryResponse;
import com.elvetor.trashscan.ui.profile.model.UpdateProfileRequest;
import com.elvetor.trashscan.ui.profile.model.UpdateProfileResponse;
import com.elvetor.trashscan.ui.profile.model.UserProfileResponse;
import com.elvetor.trashscan.ui.rollback.model.RollbackReq;
import com.elvetor.trashscan.ui.rollback.model.RollbackResponse;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyResponse;
import com.elvetor.trashscan.ui.serviceReport.model.PropertyDetailRequest;
import com.elvetor.trashscan.ui.violation.model.BuildingRequest;
import com.elvetor.trashscan.ui.violation.model.PropertyRequest;
import com.elvetor.trashscan.ui.violation.model.ReRouteRequest;
import com.elvetor.trashscan.ui.violation.model.ReRouteResponse;
import com.elvetor.trashscan.ui.violation.model.SubmitViolationRes;
import com.elvetor.trashscan.ui.violation.model.UserTimeResponse;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit binds each argument by its annotation, not by position, so parameter order varies
 * freely between methods; because the header values are all plain Strings, a caller that swaps
 * accept and timezone still compiles and sends wrong headers. A header argument passed as null is
 * left out of the request by Retrofit. Each returned Call can be executed only once, so a retry
 * needs call.clone().
 */
public interface ApiInterface {

    /**
     * Takes no headers, so it is usable before any Authorization value exists; the LoginRequest
     * body is turned into bytes by the converter factory registered on the Retrofit builder.
     */
    @POST("login")
    Call<LoginResponse> callLogin(@Body LoginRequest param);

    /**
     * Like login, sends only the body with no auth or version headers.
     */
    @POST("forgotPassword")
    Call<ForgotResponse> callForgot(@Body ForgotRequest param);

    /**
     * The body comes first here and the headers after it; the order in the signature has no effect
     * on the request.
     */
    @POST("changePassword")
    Call<ChangePasswordResponse> callchangePassword(@Body ChangePasswordRequest param, @Header("Authorization") String Authorization,
                                                    @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Sends ActiveRequest to the activateCodeV2 path and parses the reply into ActiveResponse.
     */
    @POST("activateCodeV2")
    Call<ActiveResponse> callActiveCode(@Header("Authorization") String Authorization,
                                        @Header("accept") String accept, @Body ActiveRequest param, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * The body is a raw okhttp RequestBody, so no converter touches it: the bytes and the
     * Content-Type come from whatever RequestBody the caller built, which must already be in the
     * form the server expects.
     */
    @POST("uploadViolationImage")
    Call<SubmitViolationRes> callSubmitViolationImages(@Header("timezone") String timezone,@Header("Authorization") String Authorization,
                                                       @Header("accept") String accept, @Body RequestBody param, @Header("appVersion") String appVersion);

    /**
     * Sends ViolationListRequest to getViolation; the reply model is ViolationListResponse.
     */
    @POST("getViolation")
    Call<ViolationListResponse> callVolationHistory(@Header("Authorization") String Authorization,
                                                    @Header("accept") String accept, @Body ViolationListRequest param, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    @POST("issueReportCategory")
    Call<GetReportIssueCategoryResponse> callGetCategory(@Header("Authorization") String Authorization,
                                                         @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Same bodyless POST shape as the category call, parsed into ReportIssueResponse.
     */
    @POST("getReportIssueReason")
    Call<ReportIssueResponse> callReportIssueAPI(@Header("Authorization") String Authorization,
                                                 @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * JSON-style submit of ReportIssueSubmitRequest, separate from the multipart issueReport path
     * below.
     */
    @POST("reportIssue")
    Call<ReportIssueSubmitResponse> callReportIssueSubmit(@Header("Authorization") String Authorization,
                                                          @Header("accept") String accept, @Header("timezone") String timezone,
                                                          @Body ReportIssueSubmitRequest param, @Header("appVersion") String appVersion);

    /**
     * Multipart form: the three RequestBody arguments become parts named category_id, description
     * and type, and each map entry becomes one more part named by its key, so an empty map just
     * adds nothing. Retrofit rejects a null key or null value in the map with an
     * IllegalArgumentException when the call is built. The reply is read as UpdateProfileResponse,
     * the same model used by updateProfile.
     */
    @POST("issueReport")
    @Multipart
    Call<UpdateProfileResponse> issueReport(@Header("Authorization") String Authorization,
                                            @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion,
                                            @Part("category_id") RequestBody category_id, @Part("description") RequestBody description,
                                            @Part("type") RequestBody type, @PartMap Map<String, RequestBody> map
    );

    /**
     * Maps to getEmployescheduleV4 and parses into DailyWorkPlanResponse; that model is also the
     * reply type of getProperty, getBuilding, getUnit, getEmployescheduleV3 and
     * workPlanFillterApiV2, so a change to it affects all six calls.
     */
    @POST("getEmployescheduleV4")
    Call<DailyWorkPlanResponse> callManualVoilation(@Header("Authorization") String Authorization,
                                                    @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Bodyless POST; only the headers carry input, and the reply is read as DailyWorkPlanResponse.
     */
    @POST("getProperty")
    Call<DailyWorkPlanResponse> callManualVoilationProperty(@Header("Authorization") String Authorization,
                                                            @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Takes a PropertyRequest body, while getUnit below takes a BuildingRequest; both replies are
     * read as DailyWorkPlanResponse.
     */
    @POST("getBuilding")
    Call<DailyWorkPlanResponse> callManualVoilationBuilding(@Body PropertyRequest param, @Header("Authorization") String Authorization,
                                                            @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Sends BuildingRequest to getUnit; the reply is read as DailyWorkPlanResponse like the three
     * calls above it.
     */
    @POST("getUnit")
    Call<DailyWorkPlanResponse> callManualVoilationUnit(@Body BuildingRequest param, @Header("Authorization") String Authorization,
                                                        @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Here the body is the last argument, after all four headers.
     */
    @POST("createViolationV1")
    Call<ViolationReponse> createViolation(@Header("Authorization") String Authorization,
                                           @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion, @Body ViolationRequestApi param);

    /**
     * reportViolation and routeCheck take the same ViolationRequest and return the same
     * ViolationResponse, differing only in path.
     */
    @POST("reportViolation")
    Call<ViolationResponse> callViolation(@Header("Authorization") String Authorization,
                                          @Header("accept") String accept, @Body ViolationRequest param, @Header("timezone") String timezone, @Header("appVersion") String appVersion);


    /**
     * Same request and response types as callViolation, sent to routeCheck instead.
     */
    @POST("routeCheck")
    Call<ViolationResponse> callRouteCheck(@Header("Authorization") String Authorization,
                                           @Header("accept") String accept, @Body ViolationRequest param, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Sends ReRouteRequest to reRoute and parses ReRouteResponse.
     */
    @POST("reRoute")
    Call<ReRouteResponse> callReRoute(@Header("Authorization") String Authorization,
                                      @Header("accept") String accept, @Body ReRouteRequest param, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Bodyless POST returning the list model GetPropertyResponse; the detail call below needs a
     * PropertyDetailRequest instead.
     */
    @POST("subProperties")
    Call<GetPropertyResponse> callGetAllPropertyList(@Header("Authorization") String Authorization,
                                                     @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * The body follows the headers; the reply is GetPropertyDetailResponse.
     */
    @POST("subProDetail")
    Call<GetPropertyDetailResponse> callGetPropertyDetail(@Header("Authorization") String Authorization,
                                                          @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion, @Body PropertyDetailRequest param);

    /**
     * Bodyless POST; the user is picked out only by what the headers carry.
     */
    @POST("userProfile")
    Call<UserProfileResponse> callUserProfile(@Header("Authorization") String Authorization,
                                              @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Reply type is shared with the multipart issueReport call.
     */
    @POST("updateProfile")
    Call<UpdateProfileResponse> callUpdateProfile(@Header("Authorization") String Authorization,
                                                  @Header("accept") String accept, @Body UpdateProfileRequest param, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * Sends AddNoteRequest to the note path.
     */
    @POST("note")
    Call<AddNoteResponse> callAddNote(@Header("Authorization") String Authorization,
                                      @Header("accept") String accept, @Body AddNoteRequest param, @Header("timezone") String timezone, @Header("appVersion") String appVersion);

    /**
     * callPickup and callPickUp differ only in letter case yet hit different paths with different
     * bodies: this one sends PickUpV2Request from the addnote models to manuallyPickUp, while
     * callPickUp sends PickUpRequest to pickUp_V2; both return PickUpResponse.
     */
    @POST("manuallyPickUp")
    Call<PickUpResponse> callPickup(@Header("Authorization") String Authorization,
                                    @Header("accept") String accept, @Header("timezone") String timezone, @Body PickUpV2Request param, @Header("appVersion") String appVersion);

    /**
     * Body comes before timezone and appVersion here, unlike callPickup above.
     */
    @POST("pickUp_V2")
    Call<PickUpResponse> callPickUp(@Header("Authorization") String Authorization,
                                    @Header("accept") String accept, @Body PickUpRequest param, @Header("timezone") String timezone, @Header("appVersion") String appVersion);


    /**
     * Sends UpdateNoteRequest as the final argument to updateNote.
     */
    @POST("updateNote")
    Call<UpdateNoteResponse> callUpdateNote(@Header("Authorization") String Authorization,
                                            @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion, @Body UpdateNoteRequest param);


    /**
     * Sends NoteListRequest to getNoteByUnit and parses NoteListResponse.
     */
    @POST("getNoteByUnit")
    Call<NoteListResponse> callNoteList(@Header("Authorization") String Authorization,
                                        @Header("accept") String accept, @Header("timezone") String timezone, @Header("appVersion") String appVersion, @Body NoteListRequest param);


    /**
     * Bodyless POST to the V3 schedule path; callManualVoilation above uses the V4 path with the
     * same signature and reply type.
     */
    @POST("getEmployescheduleV3")
    Call<DailyWorkPlanResponse> callDailyWorkPlan(@Header("Authorization") String authorization,
                                                  @Header("accept") String accept,
                                                  @Header("timezone") String timezone,
                                                  @Header("appVersion") String appVersion);

    /**
     * Sends ActiveLogRequest to getActivityLog; the reply is ActiveLogResponse.
     */
    @POST("getActivityLog")
    Call<ActiveLogResponse> callActiveLogs(@Header("Authorization") String Authorization,
                                           @Header("accept") String accept, @Body ActiveLogRequest param, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * Sends AddNoteListRequest to addNoteScheduleV3 and parses AddNotesListResponse.
     */
    @POST("addNoteScheduleV3")
    Call<AddNotesListResponse> callAddNotes(@Header("Authorization") String Authorization,
                                            @Header("accept") String accept, @Body AddNoteListRequest param, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * The WorkPlanFilterRequest body sits second, between Authorization and accept; the reply is
     * read as DailyWorkPlanResponse.
     */
    @POST("workPlanFillterApiV2")
    Call<DailyWorkPlanResponse> callWorkPlanFilter(@Header("Authorization") String Authorization,@Body WorkPlanFilterRequest model,

                                                @Header("accept") String accept, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * The logout body comes last, after all four headers.
     */
    @POST("logout")
    Call<LogoutResponse> callUserLogout(@Header("Authorization") String Authorization,
                                        @Header("accept") String accept, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion, @Body LogoutRequest param);

    /**
     * Bodyless POST returning AssignedPropertyResponse.
     */
    @POST("propertiesListV2")
    Call<AssignedPropertyResponse> callAssignedProperty(@Header("Authorization") String Authorization,
                                                        @Header("accept") String accept, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * Sends WalkThroughRequest with the body placed between timezone and appVersion.
     */
    @POST("walkThrough")
    Call<WalkThroughResponse> callWalkThrough(@Header("Authorization") String Authorization,
                                              @Header("accept") String accept, @Header("timezone") String timezone,
                                              @Body WalkThroughRequest param, @Header("appVersion") String appVersion);

    /**
     * Takes a raw RequestBody like uploadViolationImage, so the caller controls encoding and
     * Content-Type; the reply shares TaskDetailResponse with task and propertyCheckout.
     */
    @POST("taskSubmit")
    Call<TaskDetailResponse> callSubmitTask(@Header("Authorization") String Authorization,
                                            @Header("accept") String accept, @Header("timezone") String timezone,
                                            @Header("appVersion") String appVersion,
                                            @Body RequestBody param);

    /**
     * task and propertyCheckout take the same TaskDetailRequest and return the same
     * TaskDetailResponse, differing only in path.
     */
    @POST("task")
    Call<TaskDetailResponse> callGetTaskDetails(@Header("Authorization") String Authorization,
                                                @Header("accept") String accept, @Header("timezone") String timezone,
                                                @Header("appVersion") String appVersion,
                                                @Body TaskDetailRequest param);

    /**
     * Sends ScanRequest to scanQrcodeV2 and parses ScanV2Response.
     */
    @POST("scanQrcodeV2")
    Call<ScanV2Response> callScan(@Header("Authorization") String Authorization,
                                  @Header("accept") String accept, @Body ScanRequest param, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * Same request and response types as callGetTaskDetails, sent to propertyCheckout.
     */
    @POST("propertyCheckout")
    Call<TaskDetailResponse> callPropertyCheckout(@Header("Authorization") String Authorization,
                                                  @Header("accept") String accept, @Header("timezone") String timezone,
                                                  @Header("appVersion") String appVersion,
                                                  @Body TaskDetailRequest param);

    /**
     * Bodyless POST returning UserTimeResponse.
     */
    @POST("getUserTime")
    Call<UserTimeResponse> callUserTime(@Header("Authorization") String Authorization,
                                        @Header("accept") String accept, @Header("timezone") String timezone,
                                        @Header("appVersion") String appVersion);

    /**
     * Body sits before appVersion; the reply is PropertyCheckInResponse.
     */
    @POST("propertyCheckIn")
    Call<PropertyCheckInResponse> callPropertyCheckIn(@Header("Authorization") String Authorization,
                                                      @Header("accept") String accept, @Header("timezone") String timezone, @Body PropertyCheckInRequest param
            , @Header("appVersion") String appVersion);

    /**
     * Reads clock state through clockInClockOutDetail, a path separate from the clockInClockOut
     * calls below.
     */
    @POST("clockInClockOutDetail")
    Call<ClockStatusResponse> checkClockStatus(@Header("Authorization") String Authorization,
                                               @Header("accept") String accept, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion, @Body ClockStatusRequest param);

    /**
     * This method and callClockTime post to the same clockInClockOut path with different body
     * types but the same ClockTimeResponse; Retrofit allows this, and the server sees only the
     * serialized fields of whichever model is passed.
     */
    @POST("clockInClockOut")
    Call<ClockTimeResponse> callManualCheckout(@Header("Authorization") String Authorization,
                                               @Header("accept") String accept, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion, @Body ManualCheckoutRequest param);

    /**
     * Same path and reply as callManualCheckout, with a ClockTimeRequest body.
     */
    @POST("clockInClockOut")
    Call<ClockTimeResponse> callClockTime(@Header("Authorization") String Authorization,
                                          @Header("accept") String accept, @Header("timezone") String timezone
            , @Header("appVersion") String appVersion, @Body ClockTimeRequest param);

    /**
     * Bodyless POST returning GetPortersDetailResponse.
     */
    @POST("getPortersDetails")
    Call<GetPortersDetailResponse> callGetPotersDetails(@Header("Authorization") String Authorization,
                                                          @Header("accept") String accept, @Header("timezone") String timezone,
                                                          @Header("appVersion") String appVersion);

    /**
     * Sends RollbackReq to scanRevockBarcode, with the body placed between accept and timezone.
     */
    @POST("scanRevockBarcode")
    Call<RollbackResponse> callRollback(@Header("Authorization") String Authorization,
                                        @Header("accept") String accept,
                                        @Body RollbackReq param,
                                        @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

    /**
     * Sends ReportingManagerRequest to stillWorkingUpdate and parses ReportingManagerResponse.
     */
    @POST("stillWorkingUpdate")
    Call<ReportingManagerResponse> callWorkingUpdate(@Header("Authorization") String Authorization,
                                        @Header("accept") String accept,
                                        @Header("timezone") String timezone
            , @Header("appVersion") String appVersion, @Body ReportingManagerRequest param);

    /**
     * Bodyless POST to noteReason; the reply is AddNoteReasonRes.
     */
    @POST("noteReason")
    Call<AddNoteReasonRes> callAddNoteReason(@Header("Authorization") String Authorization,
                                             @Header("accept") String accept,
                                             @Header("timezone") String timezone
            , @Header("appVersion") String appVersion);

}
