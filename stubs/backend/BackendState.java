/*
 * Stand-in for the app's backend: the server's state, seeded from seed.json (see Backend), and one
 * method per path of rest/ApiInterface that computes its answer from the request and that state.
 * JSON keys follow the app's model classes. Every answer is {status, message, data{responseCode,
 * responseMsg, ...}}; status 405 means a missing or unknown Bearer token.
 * Activity log codes (activity_type): 1 violation, 2 route check point, 3 pick up, 4 unit activated,
 * 5 property check-in, 6 property check-out, 7 note added, 8 clock-in, 9 clock-out,
 * 10 walk-through, 11 task completed, 12 re-route. rollback_type is 1 once an activity is rolled
 * back, else 0; is_rollback is 1 while it can still be rolled back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

final class BackendState {

    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ACTIONS = {"", "Violation Reported", "Route Check Point Done", "Pick Up", "Unit Activated",
            "Property Check-In", "Property Check-Out", "Note Added", "Clock-In Done.", "Clock-Out Done.", "Walk Through Done",
            "Task Completed", "Re-route"};
    private final Path dir;
    private final JsonObject seed;
    private final JsonArray users, properties, barcodes, tasks;
    private final JsonArray log = new JsonArray(), notes = new JsonArray(), violations = new JsonArray(),
            reports = new JsonArray(), visits = new JsonArray();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<Integer, Supplier<String>> undo = new HashMap<>();
    private final Map<String, Supplier<JsonObject>> api = new HashMap<>();
    private int nextId = 1000;
    // the call being answered: request, its body, the caller and the caller's time zone
    private Backend.Req req;
    private JsonObject b, me;
    private ZoneId zone = ZoneId.systemDefault();

    BackendState(Path dir) {
        this.dir = dir;
        seed = loadSeed();
        users = seed.getAsJsonArray("users");
        properties = seed.getAsJsonArray("properties");
        barcodes = seed.getAsJsonArray("barcodes");
        tasks = seed.getAsJsonArray("tasks");
        for (JsonObject t : objs(tasks)) if (num(t, "task_status") == 1) t.addProperty("done_on", today());
        for (JsonObject p : objs(properties)) for (JsonObject bl : buildings(p))
            for (JsonObject cp : objs(arr(bl, "checkPoints"))) cp.addProperty("is_route", 1);
        for (JsonObject d : objs(arr(seed, "clockDays"))) {
            LocalDate date = LocalDate.now().minusDays(num(d, "days_ago"));
            arr(user(num(d, "user_id")), "clock").add(o("date", date.toString(), "in", date + " " + str(d, "clock_in"), "out", ""));
        }
        for (JsonObject a : objs(arr(seed, "activities"))) {
            me = user(num(a, "user_id"));
            b = a;
            JsonObject entry = activity(num(a, "activity_type"), ACTIONS[num(a, "activity_type")], find(str(a, "barcode_id")), null);
            String at = LocalDate.now().minusDays(num(a, "days_ago")) + " " + str(a, "time");
            with(entry, "created_at", at, "updated_at", at);
        }
        me = null;
        api.put("login", this::login);
        api.put("forgotPassword", this::forgotPassword);
        api.put("changePassword", this::changePassword);
        api.put("logout", () -> ok(tokens.remove(req.token) != null ? "Logged out" : "Not logged in"));
        api.put("userProfile", this::userProfile);
        api.put("updateProfile", this::updateProfile);
        api.put("clockInClockOut", this::clock);
        api.put("clockInClockOutDetail", this::clockDetail);
        api.put("stillWorkingUpdate", this::stillWorking);
        api.put("getActivityLog", this::activityLog);
        api.put("scanRevockBarcode", this::rollback);
        api.put("scanQrcodeV2", this::scan);
        api.put("activateCodeV2", this::activate);
        api.put("pickUp_V2", () -> pickUp(find(str(b, "barcode_id").trim())));
        api.put("manuallyPickUp", this::manuallyPickUp);
        api.put("reportViolation", this::reportViolation);
        api.put("createViolationV1", this::createViolation);
        api.put("uploadViolationImage", this::uploadViolationImage);
        api.put("getViolation", this::getViolation);
        api.put("routeCheck", this::routeCheck);
        api.put("note", this::note);
        api.put("updateNote", this::updateNote);
        api.put("getNoteByUnit", this::getNoteByUnit);
        api.put("addNoteScheduleV3", this::addNoteSchedule);
        api.put("noteReason", () -> ok("Note reasons", "reason", list("noteReasons", "subject", "value")));
        api.put("getEmployescheduleV3", this::workPlan);
        api.put("getEmployescheduleV4", this::workPlan);
        api.put("workPlanFillterApiV2", this::workPlan);
        api.put("getProperty", () -> records(mine().stream().map(p -> o("id", str(p, "id"), "name", str(p, "name"))), null, null));
        api.put("getBuilding", this::getBuilding);
        api.put("getUnit", this::getUnit);
        api.put("propertiesListV2", this::propertiesList);
        api.put("propertyCheckIn", this::propertyCheckIn);
        api.put("propertyCheckout", this::propertyCheckout);
        api.put("reRoute", this::reRoute);
        api.put("walkThrough", this::walkThrough);
        api.put("task", () -> tasksAndCheckPoints(ok("Tasks"), property(num(b, "property_id")), false));
        api.put("taskSubmit", this::taskSubmit);
        api.put("subProperties", this::subProperties);
        api.put("subProDetail", this::subProDetail);
        api.put("getPortersDetails", this::porters);
        api.put("issueReportCategory", () -> ok("Categories", "category_list", list("issueCategories", "category", "value")));
        api.put("issueReport", this::issueReport);
        api.put("getReportIssueReason", () -> ok("Reasons", "reasons", list("exceptionReasons", "reason", "reason")));
        api.put("reportIssue", this::reportIssue);
        api.put("getUserTime", () -> ok("User time", "user_time", now()));
    }

    // ---------------------------------------------------------------- plumbing

    synchronized JsonObject call(String path, Backend.Req r) {
        Supplier<JsonObject> handler = api.get(path);
        if (handler == null) return envelope(404, result(404, "Unknown path " + path));
        req = r;
        b = r.body;
        try {
            zone = r.timezone == null || r.timezone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(r.timezone);
        } catch (RuntimeException e) {
            zone = ZoneId.systemDefault();
        }
        me = r.token == null ? null : tokens.get(r.token);
        if (me == null && !path.equals("login") && !path.equals("forgotPassword"))
            return envelope(405, result(405, "Your session has expired. Please log in again."));
        return envelope(200, handler.get());
    }

    static JsonObject envelope(int status, JsonObject data) {
        return o("status", status, "message", data.get("responseMsg"), "data", data);
    }

    static JsonObject result(int code, String msg) {
        return o("responseCode", code, "responseMsg", msg);
    }

    private static JsonObject ok(String msg, Object... kv) {
        return with(result(200, msg), kv);
    }

    private static JsonObject no(String msg, Object... kv) {
        return with(result(201, msg), kv);
    }

    private static JsonObject o(Object... kv) {
        return with(new JsonObject(), kv);
    }

    /** Adds key/value pairs to x and returns it. */
    private static JsonObject with(JsonObject x, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) x.add((String) kv[i], json(kv[i + 1]));
        return x;
    }

    /** A new object with the given keys of src (missing ones as ""). */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject x = new JsonObject();
        for (String k : keys) x.add(k, src != null && src.has(k) ? src.get(k) : new JsonPrimitive(""));
        return x;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Stream) return array((Stream<?>) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    private static JsonArray array(Stream<?> s) {
        JsonArray a = new JsonArray();
        s.forEach(x -> a.add(json(x)));
        return a;
    }

    private static String str(JsonObject x, String k) {
        JsonElement e = x == null ? null : x.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject x, String k) {
        try {
            return (int) Double.parseDouble(str(x, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(JsonObject x, String k) {
        return str(x, k).equalsIgnoreCase("true") || str(x, k).equals("1");
    }

    private static JsonArray arr(JsonObject x, String k) {
        if (!x.has(k) || !x.get(k).isJsonArray()) x.add(k, new JsonArray());
        return x.getAsJsonArray(k);
    }

    private static List<JsonObject> objs(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private static JsonObject first(JsonArray a, Predicate<JsonObject> test) {
        return objs(a).stream().filter(test).findFirst().orElse(null);
    }

    /** Entry of a seed list with the id the request names under key. */
    private JsonObject seeded(String list, String key) {
        return first(arr(seed, list), x -> num(x, "id") == num(b, key) && num(b, key) != 0);
    }

    /** A seed list {id, from} re-keyed to {id, key}, e.g. noteReasons {id, value} -> {id, subject}. */
    private JsonArray list(String list, String key, String from) {
        return array(objs(arr(seed, list)).stream().map(x -> o("id", x.get("id"), key, x.get(from))));
    }

    /** One page (1-based) of rows, newest first, with the counts the app's list models read. */
    private JsonObject paged(List<JsonObject> rows, String empty, String listKey) {
        Collections.reverse(rows);
        int per = num(b, "record_per_page") > 0 ? num(b, "record_per_page") : 100, page = Math.max(1, num(b, "page"));
        JsonArray records = array(rows.stream().skip((long) (page - 1) * per).limit(per));
        return with(records.size() == 0 ? no(empty) : ok("Page " + page), "total_no_of_records", rows.size(), "current_page", page,
                listKey, records);
    }

    private String now() {
        return LocalDateTime.now(zone).format(TS);
    }

    private String today() {
        return LocalDate.now(zone).toString();
    }

    private boolean mine(JsonObject row) {
        return row.get("user_id").equals(me.get("id"));
    }

    private JsonObject loadSeed() {
        try (Reader r = Files.newBufferedReader(Backend.seedPath())) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Keeps an uploaded file and returns the URL this server serves it under. */
    private String save(String name, byte[] bytes) {
        String file = (nextId++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(dir.resolve(file), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return req.baseUrl + "files/" + file;
    }

    /** Keeps a base64 image of the body (key image, extension image_type); "" when there is none. */
    private String savedImage() {
        String data = str(b, "image"), type = str(b, "image_type").replace(".", "");
        if (data.isEmpty()) return "";
        return save("image." + (type.isEmpty() ? "jpg" : type), Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1)));
    }

    synchronized byte[] file(String name) {
        try {
            Path p = dir.resolve(name);
            return !Files.isRegularFile(p) ? null : Files.readAllBytes(p);
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject user(int id) {
        return first(users, u -> num(u, "id") == id);
    }

    private JsonObject property(int id) {
        return first(properties, p -> num(p, "id") == id);
    }

    /** Admins and managers see every property, porters the ones they are assigned to. */
    private List<JsonObject> mine() {
        return objs(properties).stream().filter(p -> num(me, "userType") != 3 || arr(p, "porters").contains(me.get("id")))
                .collect(Collectors.toList());
    }

    private static List<JsonObject> buildings(JsonObject p) {
        return objs(arr(p, "buildings"));
    }

    private static List<JsonObject> units(JsonObject building) {
        return objs(arr(building, "units"));
    }

    /** {property, building, unit or check point} of an active barcode, or null. */
    private JsonObject[] find(String barcode) {
        for (JsonObject p : objs(properties)) for (JsonObject bl : buildings(p)) {
            List<JsonObject> all = units(bl);
            all.addAll(objs(arr(bl, "checkPoints")));
            for (JsonObject u : all) if (!barcode.isEmpty() && str(u, "barcode_id").equalsIgnoreCase(barcode)) return new JsonObject[]{p, bl, u};
        }
        return null;
    }

    private boolean pickedToday(JsonObject unit) {
        return str(unit, "picked_on").equals(today());
    }

    private int routeCount(JsonObject cp) {
        return str(cp, "checked_on").equals(today()) ? num(cp, "check_count") : 0;
    }

    private int walked(JsonObject building) {
        return str(building, "walked_on").equals(today()) ? 1 : 0;
    }

    // ---------------------------------------------------------------- activity log

    /** Logs an activity of the caller; undoIt (may be null) rolls it back and returns the new action text. */
    private JsonObject activity(int type, String action, JsonObject[] at, Supplier<String> undoIt) {
        JsonObject p = at == null ? null : at[0], bl = at == null ? null : at[1], u = at == null ? null : at[2];
        int id = nextId++;
        JsonObject entry = o("activity_id", id, "user_id", me.get("id"), "action", action, "activity_type", type, "rollback_type", 0,
                "is_rollback", undoIt == null ? 0 : 1, "created_at", now(), "updated_at", now(), "name", str(p, "name"),
                "property_address", str(p, "address"), "city", str(p, "city"), "state", str(p, "state"), "zip", str(p, "zip"),
                "property_type", str(p, "type"), "building", str(bl, "building_name"), "floor", str(u, "floor"),
                "unit_number", str(u, "unit_number"), "address1", str(u, "address1"), "address2", str(u, "address2"),
                "lat", str(b, "lat"), "long", str(b, "long"));
        log.add(entry);
        if (undoIt != null) undo.put(id, undoIt);
        return entry;
    }

    private JsonObject activityLog() {
        return paged(objs(log).stream().filter(this::mine).collect(Collectors.toList()), "No activity found", "records");
    }

    private JsonObject rollback() {
        JsonObject entry = first(log, e -> num(e, "activity_id") == num(b, "activity_id") && mine(e));
        if (entry == null) return no("Activity not found");
        if (num(entry, "is_rollback") == 0) return no("This activity can not be rolled back");
        try {
            String message = undo.get(num(entry, "activity_id")).get();
            undo.remove(num(entry, "activity_id"));
            with(entry, "is_rollback", 0, "rollback_type", 1, "action", message, "updated_at", now());
            return ok(message);
        } catch (IllegalStateException e) {
            return no(e.getMessage());
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject login() {
        String email = str(b, "email").trim(), password = str(b, "password");
        if (email.isEmpty() || password.isEmpty()) return no("Please enter your e-mail and password");
        JsonObject u = first(users, x -> str(x, "email").equalsIgnoreCase(email) && str(x, "password").equals(password));
        if (u == null) return no("Invalid e-mail or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return ok("Login successful", "auth_token", token, "user_id", u.get("id"), "is_subscriber", u.get("isSubscriber"),
                "user_type", u.get("userType"));
    }

    private JsonObject forgotPassword() {
        String email = str(b, "email").trim();
        return first(users, x -> str(x, "email").equalsIgnoreCase(email)) != null
                ? ok("A link to reset your password has been sent to " + email) : no("This e-mail is not registered");
    }

    private JsonObject changePassword() {
        if (!str(me, "password").equals(str(b, "old_password"))) return no("The old password is not correct");
        if (str(b, "new_password").isEmpty()) return no("Please enter a new password");
        me.addProperty("password", str(b, "new_password"));
        return ok("Your password has been changed");
    }

    private JsonObject userProfile() {
        return with(pick(me, "title", "firstname", "lastname", "email", "mobile", "gender", "profile_image"),
                "user_type", me.get("userType"), "responseCode", 200, "responseMsg", "Profile");
    }

    private JsonObject updateProfile() {
        if (b.has("mobile")) me.addProperty("mobile", str(b, "mobile"));
        if (!str(b, "image").isEmpty()) me.addProperty("profile_image", savedImage());
        return ok("Profile updated");
    }

    // ---------------------------------------------------------------- clock

    private JsonObject day(String date) {
        return first(arr(me, "clock"), d -> str(d, "date").equals(date));
    }

    private JsonObject openPreviousDay() {
        return first(arr(me, "clock"), d -> str(d, "date").compareTo(today()) < 0 && str(d, "out").isEmpty());
    }

    private JsonObject clockDetail() {
        JsonObject open = openPreviousDay(), d = day(today());
        return ok("Clock status", "isClockedin", d != null, "isClockedOut", d != null && !str(d, "out").isEmpty(),
                "isPreviousDayClockOut", open == null, "previousDayClockIn", str(open, "in"),
                "clockInTime", str(d, "in"), "clockOutTime", str(d, "out"));
    }

    private JsonObject clock() {
        JsonObject open = openPreviousDay(), d = day(today());
        if (open != null) {
            String time = str(b, "previousDayClockOutTime");
            if (!flag(b, "isManualCheckOut") || time.isEmpty()) return no("Please enter your clock-out time of " + str(open, "date"));
            with(open, "out", str(open, "date") + " " + (time.length() == 5 ? time + ":00" : time), "reason", str(b, "reason"));
            activity(9, ACTIONS[9], null, null);
            return ok("Clock-out of " + str(open, "date") + " saved", "clockInTime", str(open, "in"), "clockOutTime", str(open, "out"));
        }
        if (flag(b, "isClockIn")) {
            if (d != null) return no("You have already clocked in today");
            JsonObject day = o("date", today(), "in", now(), "out", "");
            arr(me, "clock").add(day);
            activity(8, ACTIONS[8], null, () -> {
                if (!str(day, "out").isEmpty()) throw new IllegalStateException("Roll back the clock-out first");
                arr(me, "clock").remove(day);
                return "Check-in rolled-back";
            });
            return ok("Clocked in", "clockInTime", str(day, "in"), "clockOutTime", "");
        }
        if (d == null) return no("You have not clocked in today");
        if (!str(d, "out").isEmpty()) return no("You have already clocked out today");
        d.addProperty("out", now());
        activity(9, ACTIONS[9], null, () -> {
            d.addProperty("out", "");
            return "Check-out rolled-back";
        });
        return ok("Clocked out", "clockInTime", str(d, "in"), "clockOutTime", str(d, "out"));
    }

    private JsonObject stillWorking() {
        JsonObject d = day(today());
        if (d == null || !str(d, "out").isEmpty()) return no("You are not clocked in");
        return ok("Thank you, your manager has been informed");
    }

    // ---------------------------------------------------------------- barcodes, pick up, violations

    private JsonObject scan() {
        String code = str(b, "barcode_id").trim();
        JsonObject[] at = find(code);
        if (at != null) return no("This barcode is already active for unit " + str(at[2], "unit_number") + " of " + str(at[0], "name"));
        JsonObject free = first(barcodes, x -> str(x, "barcode_id").equalsIgnoreCase(code));
        JsonObject p = free == null ? null : property(num(free, "property_id"));
        if (p == null) return no("This barcode is not known");
        return ok("Barcode is free to activate", "type", num(p, "type"), "property_name", str(p, "name"),
                "address1", str(p, "address"), "address2", str(p, "city") + ", " + str(p, "state") + " " + str(p, "zip"),
                "unit", "", "unit_address", str(p, "address"),
                "buildingname", buildings(p).stream().map(bl -> pick(bl, "id", "building_name", "address")));
    }

    private JsonObject activate() {
        String code = str(b, "barcode_id").trim(), unitNumber = str(b, "unit_number").trim(), building = str(b, "building").trim();
        if (find(code) != null) return no("This barcode is already active");
        JsonObject free = first(barcodes, x -> str(x, "barcode_id").equalsIgnoreCase(code));
        JsonObject p = free == null ? null : property(num(free, "property_id"));
        if (p == null) return no("This barcode is not known");
        if (unitNumber.isEmpty()) return no("Please enter the unit number");
        // the building picked by id, else named, else (no name given) the property's only/first one, else a new one
        JsonObject bl = first(arr(p, "buildings"), x -> num(b, "building_id") > 0 ? num(x, "id") == num(b, "building_id")
                : str(x, "building_name").equalsIgnoreCase(building));
        if (bl == null && (building.isEmpty() || num(b, "building_id") > 0) && !buildings(p).isEmpty()) bl = buildings(p).get(0);
        if (bl == null) arr(p, "buildings").add(bl = o("id", nextId++, "building_name", building, "address", str(b, "building_address")));
        JsonObject unit = first(arr(bl, "units"), u -> str(u, "unit_number").equalsIgnoreCase(unitNumber));
        if (unit != null && !str(unit, "barcode_id").isEmpty()) return no("Unit " + unitNumber + " already has an active barcode");
        boolean created = unit == null;
        if (created) arr(bl, "units").add(unit = o("id", nextId++, "unit_number", unitNumber, "floor", str(b, "floor"),
                "address1", str(b, "address1").isEmpty() ? str(b, "unit_address") : str(b, "address1"), "address2", str(b, "address2")));
        unit.addProperty("barcode_id", code);
        barcodes.remove(free);
        JsonObject u = unit, inBuilding = bl;
        activity(4, ACTIONS[4], new JsonObject[]{p, bl, unit}, () -> {
            u.addProperty("barcode_id", "");
            if (created) arr(inBuilding, "units").remove(u);
            barcodes.add(free);
            return "Activation rolled-back";
        });
        return ok("Barcode activated for unit " + unitNumber);
    }

    /** Marks a unit picked up today; again on the same day only while its property's re-route runs. */
    private JsonObject pickUp(JsonObject[] at) {
        if (at == null || num(at[2], "is_route") == 1) return no("This barcode is not an active unit");
        JsonObject u = at[2];
        boolean reRoute = flag(b, "reRoute") && num(at[0], "re_route_started") == 1;
        if (pickedToday(u) && !reRoute) return no("Unit " + str(u, "unit_number") + " is already picked up today");
        String before = str(u, "picked_on");
        u.addProperty("picked_on", today());
        activity(3, reRoute ? "Pick Up (re-route)" : ACTIONS[3], at, () -> {
            u.addProperty("picked_on", before);
            return "Pick-up rolled-back";
        });
        return ok("Unit " + str(u, "unit_number") + " picked up");
    }

    private JsonObject manuallyPickUp() {
        JsonObject p = property(num(b, "property_id"));
        if (p == null) return no("Property not found");
        for (JsonObject bl : buildings(p))
            if (str(bl, "building_name").equalsIgnoreCase(str(b, "buliding").trim()) || buildings(p).size() == 1)
                for (JsonObject u : units(bl))
                    if (str(u, "unit_number").equalsIgnoreCase(str(b, "unit_number").trim())) return pickUp(new JsonObject[]{p, bl, u});
        return no("Unit not found");
    }

    private JsonObject reasonsAndActions(JsonObject data, JsonObject[] at) {
        return with(data, "building_id", str(at[1], "id"), "unit_number", str(at[2], "unit_number"),
                "reasons", list("violationReasons", "reason", "reason"), "actions", list("violationActions", "action", "action"));
    }

    private JsonObject reportViolation() {
        JsonObject[] at = find(str(b, "barcode_id").trim());
        if (at == null) return no("This barcode is not active");
        violation(at, "");
        return reasonsAndActions(ok("Violation started for unit " + str(at[2], "unit_number")), at);
    }

    /** Stores a violation of a unit in the shape getViolation lists; reason and action stay empty until createViolationV1. */
    private JsonObject violation(JsonObject[] at, String mobileId) {
        JsonObject p = at[0], bl = at[1], u = at[2];
        JsonObject v = o("id", nextId++, "user_id", me.get("id"), "mobile_uniqe_id", mobileId, "create_at", now(), "special_note", "",
                "images", new JsonArray(), "get_reason", o("id", 0, "reason", ""), "get_action", o("id", 0, "action", ""),
                "get_building", with(pick(bl, "id", "building_name", "address"), "property_id", p.get("id")),
                "get_unit_number", with(pick(u, "id", "unit_number", "address1", "address2", "barcode_id"),
                        "property_id", p.get("id"), "building_id", bl.get("id")),
                "get_user", pick(me, "id", "email", "title", "firstname", "lastname", "mobile"),
                "get_property", with(pick(p, "id", "name", "address", "city", "zip"), "get_state", o("id", p.get("state_id"), "name", str(p, "state"))),
                "lat", str(b, "lat"), "long", str(b, "long"));
        violations.add(v);
        activity(1, ACTIONS[1], at, () -> {
            violations.remove(v);
            return "Violation rolled-back";
        });
        return v;
    }

    /** Completes the caller's open violation of that unit from today (or stores a new one); idempotent on mobile_uniqe_id. */
    private JsonObject createViolation() {
        String mobileId = str(b, "mobile_uniqe_id");
        JsonObject known = mobileId.isEmpty() ? null : first(violations, v -> str(v, "mobile_uniqe_id").equals(mobileId));
        if (known != null) return ok("Violation already saved", "violation_id", known.get("id"));
        JsonObject[] at = find(str(b, "barcode_id").trim());
        JsonObject reason = seeded("violationReasons", "reasonid"), action = seeded("violationActions", "requiredactionid");
        if (at == null) return no("This barcode is not active");
        if (reason == null) return no("Please choose a violation reason");
        JsonObject open = first(violations, x -> mine(x) && num(x.getAsJsonObject("get_reason"), "id") == 0
                && str(x, "create_at").startsWith(today()) && str(x.getAsJsonObject("get_unit_number"), "barcode_id").equals(str(at[2], "barcode_id")));
        JsonObject v = open != null ? open : violation(at, mobileId);
        with(v, "mobile_uniqe_id", mobileId, "special_note", str(b, "special_note"), "get_reason", pick(reason, "id", "reason"),
                "get_action", action == null ? o("id", 0, "action", "") : pick(action, "id", "action"));
        return ok("Violation saved", "violation_id", v.get("id"));
    }

    /** Multipart: the caller's violation named by violation_id gets the files. */
    private JsonObject uploadViolationImage() {
        JsonObject v = first(violations, x -> mine(x) && str(x, "id").equals(str(b, "violation_id")));
        if (v == null) return no("Violation not found");
        if (req.files.isEmpty() && str(b, "image").isEmpty()) return no("No image received");
        for (Backend.Part f : req.files) arr(v, "images").add(o("id", nextId++, "filename", save(f.filename, f.bytes)));
        if (!str(b, "image").isEmpty()) arr(v, "images").add(o("id", nextId++, "filename", savedImage()));
        return ok("Images uploaded");
    }

    private JsonObject getViolation() {
        return paged(objs(violations).stream().filter(v -> str(v.getAsJsonObject("get_building"), "id").equals(str(b, "building_id"))
                && str(v.getAsJsonObject("get_unit_number"), "unit_number").equalsIgnoreCase(str(b, "unit_number")))
                .collect(Collectors.toList()), "No violations found", "records");
    }

    private JsonObject routeCheck() {
        JsonObject[] at = find(str(b, "barcode_id").trim());
        if (at == null || num(at[2], "is_route") != 1) return no("This barcode is not a route check point");
        JsonObject cp = at[2];
        String before = str(cp, "checked_on");
        int count = routeCount(cp);
        with(cp, "checked_on", today(), "check_count", count + 1);
        activity(2, ACTIONS[2], at, () -> {
            with(cp, "checked_on", before, "check_count", count);
            return "Route check rolled-back";
        });
        return reasonsAndActions(ok("Route check point " + str(cp, "unit_number") + " done"), at);
    }

    // ---------------------------------------------------------------- notes

    /** Creates a note (ListData keys) for the unit of barcode_id, else for property_id and unit_number; idempotent on mobile_uniqe_id. */
    private JsonObject note() {
        String mobileId = str(b, "mobile_uniqe_id");
        if (!mobileId.isEmpty() && first(notes, n -> str(n, "mobile_uniqe_id").equals(mobileId)) != null) return ok("Note already saved");
        JsonObject r = seeded("noteReasons", "reason");
        if (r == null) return no("Please choose a reason");
        if (str(b, "description").trim().isEmpty() && str(r, "value").equals("Other")) return no("Please enter a description");
        JsonObject[] at = find(str(b, "barcode_id").trim());
        if (at == null) at = new JsonObject[]{property(num(b, "property_id")), null, pick(b, "unit_number", "address1", "address2")};
        JsonObject n = with(pick(b, "address1", "address2", "barcode_id", "lat", "long", "mobile_uniqe_id"), "id", nextId++,
                "user_id", me.get("id"), "property_id", num(at[0], "id"), "unit_number", str(at[2], "unit_number"),
                "description", str(b, "description").trim().isEmpty() ? str(r, "value") : str(b, "description"),
                "reason", r.get("id"), "get_note_subject", o("id", r.get("id"), "subject", str(r, "value")),
                "get_user", pick(me, "id", "firstname", "lastname", "title"), "image_name", savedImage(),
                "status", 1, "created_at", now(), "updated_at", now(), "deleted_at", null);
        notes.add(n);
        n.add("activityLogId", activity(7, ACTIONS[7], at, () -> {
            notes.remove(n);
            return "Note rolled-back";
        }).get("activity_id"));
        return ok("Note added");
    }

    private JsonObject updateNote() {
        JsonObject n = first(notes, x -> num(x, "id") == num(b, "id") && num(x, "status") != 6);
        if (n == null) return no("Note not found");
        if (!mine(n)) return no("Only the author can change this note");
        n.addProperty("updated_at", now());
        if (flag(b, "is_archive")) {
            n.addProperty("status", 6);
            return ok("Note archived");
        }
        JsonObject r = seeded("noteReasons", "reason");
        if (r != null) with(n, "reason", r.get("id"), "get_note_subject", o("id", r.get("id"), "subject", str(r, "value")));
        for (String k : new String[]{"description", "address1", "address2"}) if (b.has(k)) n.addProperty(k, str(b, k));
        if (flag(b, "is_image_deleted")) n.addProperty("image_name", "");
        if (!str(b, "image").isEmpty()) n.addProperty("image_name", savedImage());
        return ok("Note updated");
    }

    private JsonObject getNoteByUnit() {
        JsonArray found = array(objs(notes).stream().filter(n -> num(n, "status") != 6 && num(n, "property_id") == num(b, "property_id")
                && str(n, "unit_number").equalsIgnoreCase(str(b, "unit_number"))));
        // An empty list is a plain success: the screen shows its own "no data" text for it.
        return with(ok("Notes"), "note", found);
    }

    private JsonObject addNoteSchedule() {
        String date = str(b, "which_date").isEmpty() ? today() : str(b, "which_date");
        return ok("Schedule of " + date, "properties", mine().stream().map(p ->
                with(pick(p, "id", "name", "address", "city", "state", "zip", "type"), "buildings", buildings(p).stream().map(bl ->
                        o("building", str(bl, "building_name"), "building_address", str(bl, "address"),
                                "units", units(bl).stream().map(u -> pick(u, "unit_number", "address1", "address2", "barcode_id")))))));
    }

    // ---------------------------------------------------------------- work plan, properties, tasks

    /** A task is done when completed in its period: frequency "1" day, "2" week, "3" month, other once. */
    private boolean taskDone(JsonObject t) {
        if (str(t, "done_on").isEmpty()) return false;
        LocalDate d = LocalDate.parse(str(t, "done_on")), now = LocalDate.now(zone);
        switch (str(t, "frequency")) {
            case "1": return d.equals(now);
            case "2": return !d.isBefore(now.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
            case "3": return d.getYear() == now.getYear() && d.getMonth() == now.getMonth();
            default: return true;
        }
    }

    private List<JsonObject> tasksOf(JsonObject p) {
        return objs(tasks).stream().filter(t -> num(t, "property_id") == num(p, "id")).collect(Collectors.toList());
    }

    private JsonObject taskJson(JsonObject t) {
        boolean done = taskDone(t);
        return with(pick(t, "id", "name", "description", "start_date", "end_date", "frequency", "mediaType", "is_photo"),
                "user_id", me.get("id"), "pivot", o("property_id", t.get("property_id"), "task_id", t.get("id")), "barcode_id", "",
                "mediaUrl", "", "mediaThumb", "", "task_status", done ? 1 : 0, "task_image", done ? arr(t, "task_image") : new JsonArray());
    }

    /** The caller's visit of a property today, or (openEarlier) an earlier one still not checked out. */
    private JsonObject visit(JsonObject p, boolean openEarlier) {
        return first(visits, v -> mine(v) && num(v, "property_id") == num(p, "id") && (openEarlier
                ? str(v, "date").compareTo(today()) < 0 && str(v, "out").isEmpty() : str(v, "date").equals(today())));
    }

    private JsonObject routePoint(JsonObject cp) {
        return with(pick(cp, "unit_number", "address1", "barcode_id"), "route_complete_count", routeCount(cp), "type", "routeCheckPoint");
    }

    /** A property as DailyWorkPlanResponse.Properties; property_check_out 0 not checked in, 1 checked in, 2 checked out today. */
    private JsonObject planProperty(JsonObject p, List<JsonObject> bs) {
        JsonObject v = visit(p, false);
        return with(pick(p, "id", "name", "address", "city", "state", "zip", "type"),
                "property_check_out", v == null ? 0 : str(v, "out").isEmpty() ? 1 : 2,
                "task_count", tasksOf(p).size(), "task_pending", tasksOf(p).stream().filter(t -> !taskDone(t)).count(),
                "re_route_started_count", num(p, "re_route_started_count"), "re_route_compeleted_count", num(p, "re_route_completed_count"),
                "buildings", bs.stream().map(bl -> o("building", str(bl, "building_name"), "building_id", str(bl, "id"),
                        "walk_through", walked(bl), "units", units(bl).stream().map(u -> with(pick(u, "unit_number", "address1", "address2",
                                "barcode_id"), "pickup", pickedToday(u) ? 1 : 0, "type", "unit", "status", pickedToday(u))),
                        "route_check_points", objs(arr(bl, "checkPoints")).stream().map(this::routePoint))));
    }

    /** The caller's properties; with search_text only those (and their buildings) whose name, address, building or unit matches. */
    private JsonObject workPlan() {
        String q = str(b, "search_text").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject p : mine()) {
            boolean all = String.join("|", str(p, "name"), str(p, "address"), str(p, "city"), str(p, "zip")).toLowerCase(Locale.ROOT).contains(q);
            List<JsonObject> bs = buildings(p).stream().filter(bl -> all || str(bl, "building_name").toLowerCase(Locale.ROOT).contains(q)
                    || units(bl).stream().anyMatch(u -> (str(u, "unit_number") + "|" + str(u, "address1")).toLowerCase(Locale.ROOT).contains(q)))
                    .collect(Collectors.toList());
            if (!bs.isEmpty() || all) found.add(planProperty(p, bs));
        }
        return with(found.size() == 0 ? no(q.isEmpty() ? "No properties assigned" : "Nothing matches \"" + q + "\"") : ok("Work plan"),
                "is_manual_pickup", num(me, "isManualPickup"), "properties", found);
    }

    /** getProperty/getBuilding/getUnit answer: records {id, name}, and the property (narrowed to the building) when one is named. */
    private JsonObject records(Stream<JsonObject> rows, JsonObject p, List<JsonObject> bs) {
        JsonArray a = array(rows);
        return with(a.size() == 0 ? no("No records found") : ok("Records"), "records", a,
                "properties", p == null ? new JsonArray() : array(Stream.of(planProperty(p, bs))));
    }

    private JsonObject getBuilding() {
        JsonObject p = property(num(b, "property_id"));
        if (p == null) return no("Property not found");
        return records(buildings(p).stream().map(bl -> o("id", str(bl, "id"), "name", str(bl, "building_name"))), p, buildings(p));
    }

    private JsonObject getUnit() {
        JsonObject p = property(num(b, "property_id"));
        JsonObject bl = p == null ? null : first(arr(p, "buildings"), x -> str(x, "id").equals(str(b, "building_id")));
        if (bl == null) return no("Building not found");
        return records(units(bl).stream().map(u -> o("id", str(u, "unit_number"), "name", str(u, "unit_number"))), p, List.of(bl));
    }

    private JsonObject propertiesList() {
        return ok("Assigned properties", "property_list", mine().stream().map(p -> {
            JsonObject v = visit(p, false), pending = visit(p, true);
            return with(pick(p, "id", "name", "address", "city", "state", "zip"), "checkinflag", v != null && str(v, "out").isEmpty() ? 1 : 0,
                    "re_route_permission", num(p, "reRoutePermission"), "re_route_started", num(p, "re_route_started"),
                    "previews_day_checkout", pending == null, "check_out_pending_date", str(pending, "date"));
        }));
    }

    private JsonObject propertyCheckIn() {
        JsonObject p = property(num(b, "property_id"));
        if (p == null) return no("Property not found");
        JsonObject pending = visit(p, true);
        if (pending != null) return no("Please check out of " + str(p, "name") + " for " + str(pending, "date") + " first");
        if (visit(p, false) != null) return no("You have already checked in to " + str(p, "name") + " today");
        JsonObject v = o("user_id", me.get("id"), "property_id", p.get("id"), "date", today(), "in", now(), "out", "");
        visits.add(v);
        activity(5, ACTIONS[5], new JsonObject[]{p, null, null}, () -> {
            if (!str(v, "out").isEmpty()) throw new IllegalStateException("Roll back the check-out first");
            visits.remove(v);
            return "Property check-in rolled-back";
        });
        return ok("Checked in to " + str(p, "name"));
    }

    /** TaskDetailResponse data: the property's tasks (pendingOnly: the open ones) and its check points not checked today. */
    private JsonObject tasksAndCheckPoints(JsonObject data, JsonObject p, boolean pendingOnly) {
        if (p == null) return no("Property not found");
        JsonArray cps = new JsonArray();
        for (JsonObject bl : buildings(p)) for (JsonObject cp : objs(arr(bl, "checkPoints")))
            if (routeCount(cp) == 0) cps.add(with(pick(cp, "id", "unit_number", "barcode_id", "is_route"), "property_id", p.get("id"),
                    "building", str(bl, "building_name")));
        return with(data, "task", tasksOf(p).stream().filter(t -> !pendingOnly || !taskDone(t)).map(this::taskJson), "checkPoint", cps);
    }

    /** With a reason it closes an earlier visit left open; otherwise 201 while tasks or check points are open, else checks out today. */
    private JsonObject propertyCheckout() {
        JsonObject p = property(num(b, "property_id"));
        if (p == null) return no("Property not found");
        JsonObject pending = visit(p, true);
        if (pending != null && !str(b, "reason").isEmpty()) {
            with(pending, "out", str(pending, "date") + " 23:59:59", "reason", str(b, "reason"));
            activity(6, ACTIONS[6], new JsonObject[]{p, null, null}, null);
            return ok("Checked out of " + str(p, "name") + " for " + str(pending, "date"));
        }
        JsonObject open = tasksAndCheckPoints(no("Please finish the pending tasks and check points first"), p, true);
        if (open.getAsJsonArray("task").size() > 0 || open.getAsJsonArray("checkPoint").size() > 0) return open;
        JsonObject today = visit(p, false);
        if (today != null && !str(today, "out").isEmpty()) return result(202, "You have already checked out of " + str(p, "name") + " today");
        JsonObject v = today != null ? today : o("user_id", me.get("id"), "property_id", p.get("id"), "date", today(), "in", now());
        if (today == null) visits.add(v);
        v.addProperty("out", now());
        activity(6, ACTIONS[6], new JsonObject[]{p, null, null}, () -> {
            v.addProperty("out", "");
            if (today == null) visits.remove(v);
            return "Property check-out rolled-back";
        });
        return ok("Checked out of " + str(p, "name"));
    }

    private JsonObject reRoute() {
        JsonObject p = property(num(b, "propertyId"));
        if (p == null) return no("Property not found");
        if (num(p, "reRoutePermission") != 1) return no("Re-route is not allowed for " + str(p, "name"));
        boolean start = flag(b, "reRoute");
        if (start == (num(p, "re_route_started") == 1)) return no(start ? "Re-route is already started" : "Re-route is not started");
        String counter = start ? "re_route_started_count" : "re_route_completed_count";
        with(p, "re_route_started", start ? 1 : 0, counter, num(p, counter) + 1);
        activity(12, start ? "Re-route started" : "Re-route stopped", new JsonObject[]{p, null, null}, null);
        return ok(start ? "Re-route started" : "Re-route stopped");
    }

    private JsonObject walkThrough() {
        JsonObject p = property(num(b, "propertyId"));
        JsonObject bl = p == null ? null : first(arr(p, "buildings"), x -> num(x, "id") == num(b, "building_id"));
        if (bl == null) return no("Building not found");
        if (walked(bl) == 1) return no("The walk-through is already done today");
        String before = str(bl, "walked_on");
        bl.addProperty("walked_on", today());
        activity(10, ACTIONS[10], new JsonObject[]{p, bl, null}, () -> {
            bl.addProperty("walked_on", before);
            return "Walk-through rolled-back";
        });
        return ok("Walk-through done");
    }

    /** Multipart: taskId, property_id, lat, long, mediaType and the file media[]. */
    private JsonObject taskSubmit() {
        JsonObject t = first(tasks, x -> num(x, "id") == num(b, "taskId"));
        if (t == null || (b.has("property_id") && num(t, "property_id") != num(b, "property_id"))) return no("Task not found");
        if (taskDone(t)) return no("This task is already completed");
        if (req.files.isEmpty()) return no("Please attach a file to the task");
        Backend.Part f = req.files.get(0);
        t.add("task_image", array(Stream.of(o("id", nextId++, "files_name", save(f.filename, f.bytes),
                "media_type", str(b, "mediaType").isEmpty() ? str(t, "mediaType") : str(b, "mediaType"), "task_id", t.get("id")))));
        String before = str(t, "done_on");
        t.addProperty("done_on", today());
        activity(11, ACTIONS[11] + ": " + str(t, "name"), new JsonObject[]{property(num(t, "property_id")), null, null}, () -> {
            t.addProperty("done_on", before);
            return "Task rolled-back";
        });
        return ok("Task submitted successfully");
    }

    /** Service report: per property whether every active unit is picked up today, and how many are. */
    private JsonObject subProperties() {
        return ok("Properties", "property_list", mine().stream().map(p -> {
            List<JsonObject> us = buildings(p).stream().flatMap(bl -> units(bl).stream())
                    .filter(u -> !str(u, "barcode_id").isEmpty()).collect(Collectors.toList());
            long picked = us.stream().filter(this::pickedToday).count();
            return o("property_id", p.get("id"), "property_name", str(p, "name"), "all_complete", !us.isEmpty() && picked == us.size(),
                    "check_property_count", picked, "position", 0);
        }));
    }

    private JsonObject subProDetail() {
        JsonObject p = property(num(b, "property_id"));
        if (p == null) return no("Property not found");
        return ok("Property detail", "property_name", str(p, "name"),
                "buildings", buildings(p).stream().map(bl -> o("building", str(bl, "building_name"), "building_address", str(bl, "address"),
                        "units", units(bl).stream().map(u -> o("unit_number", str(u, "unit_number"), "pickup", pickedToday(u) ? 1 : 0)),
                        "total_pickup", units(bl).stream().filter(this::pickedToday).count(), "walk_through", walked(bl))),
                "porters", StreamSupport.stream(arr(p, "porters").spliterator(), false)
                        .map(id -> pick(user(id.getAsInt()), "id", "title", "firstname", "lastname", "email", "mobile")),
                "tasks", tasksOf(p).stream().map(this::taskJson),
                "route_check_points", buildings(p).stream().flatMap(bl -> objs(arr(bl, "checkPoints")).stream()).map(this::routePoint));
    }

    /** Every porter with the position of their latest logged activity. */
    private JsonObject porters() {
        return ok("Porters", "records", objs(users).stream().filter(u -> num(u, "userType") == 3).map(u -> {
            JsonObject last = null;
            for (JsonObject e : objs(log)) if (e.get("user_id").equals(u.get("id")) && !str(e, "lat").isEmpty()) last = e;
            return with(pick(u, "title", "firstname", "lastname", "mobile"), "activities", last == null ? new JsonArray()
                    : array(Stream.of(o("lat", str(last, "lat"), "long", str(last, "long"), "activity_performed", str(last, "activity_type"),
                    "property", o("name", str(last, "name")), "building", o("building_name", str(last, "building"),
                            "unit_number", str(last, "unit_number"))))));
        }));
    }

    // ---------------------------------------------------------------- issues

    /** Multipart: category_id, description, type (0 image, 1 video) and the media file. */
    private JsonObject issueReport() {
        JsonObject cat = seeded("issueCategories", "category_id");
        if (cat == null) return no("Please choose a category");
        if (str(b, "description").trim().isEmpty()) return no("Please describe the issue");
        reports.add(with(pick(b, "category_id", "description", "type"), "user_id", me.get("id"), "created_at", now(),
                "media", req.files.stream().map(f -> save(f.filename, f.bytes))));
        return ok("Your issue has been reported");
    }

    private JsonObject reportIssue() {
        JsonObject p = property(num(b, "property_id"));
        if (p == null) return no("Property not found");
        if (seeded("exceptionReasons", "reason_id") == null) return no("Please choose a reason");
        reports.add(with(pick(b, "property_id", "building_id", "reason_id", "description", "lat", "long"), "user_id", me.get("id"),
                "created_at", now()));
        return ok("Exception reported for " + str(p, "name"));
    }
}
