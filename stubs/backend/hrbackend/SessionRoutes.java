/*
 * Backend stand-in (see BackendServer): sign-in and sessions, the company settings, profiles and
 * payroll, the people list, access control, files and the app-log upload.
 */
package hrbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import hrbackend.BackendServer.ApiError;
import hrbackend.BackendServer.Part;
import hrbackend.BackendServer.Req;
import hrbackend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static hrbackend.BackendServer.obj;

final class SessionRoutes {

    /** The check-in types by the names of the app's Utils.CheckInType. */
    static final Set<String> CHECKIN_TYPES =
            Set.of("FIELD_EXECUTIVE", "MANAGED_FIELD_EXECUTIVE", "FROM_OFFICE", "FROM_HOME", "BY_ZKTECO");

    private SessionRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("POST", "api/login", false, r -> {
            String email = r.need("email").replace(" ", "");
            String password = r.need("password");
            User u = st.d.users.stream().filter(x -> x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
            if (u == null || !u.password.equals(password)) throw new ApiError(401, "Invalid email or password.");
            // The first sign-in binds the handset; access control can unbind it again.
            if (u.uniqueDeviceId1 == null && u.uniqueDeviceId2 == null) {
                u.uniqueDeviceId1 = r.str("unique_device_id_1");
                u.uniqueDeviceId2 = r.str("unique_device_id_2");
            }
            return obj("success", true, "message", "Login successful.", "token", s.issueToken(u.id),
                    "token_type", "bearer", "expires_in", s.tokenTtlSeconds(), "user", userData(st, u));
        });

        s.route("GET", "api/auth/user", true, r -> {
            User u = r.user;
            if (r.str("app_version") != null) u.appVersion = r.str("app_version");
            try {
                u.lastLatitude = Double.valueOf(r.params.get("latitude"));
                u.lastLongitude = Double.valueOf(r.params.get("longitude"));
            } catch (NullPointerException | NumberFormatException ignored) {
                // the place is optional
            }
            return obj("status", 200, "message", "Authenticated user.", "data", userData(st, u));
        });

        s.route("GET", "api/company-settings", true, r ->
                obj("status", 200, "message", "Company settings.", "logo", st.d.company.logo,
                        "company_setting", companySetting(st)));

        s.route("GET", "api/refresh", false, r -> {
            String token = s.refresh(BackendServer.bearer(r));
            return obj("access_token", token, "token_type", "bearer", "expires_in", s.tokenTtlSeconds());
        });

        s.route("GET,DELETE", "api/logout", false, r -> {
            String token = BackendServer.bearer(r);
            if (s.knownSession(token) == null) throw new ApiError(401, "Unauthenticated.");
            s.endSession(token);
            return obj("status", 200, "message", "Successfully logged out.");
        });

        s.route("POST", "api/change-password", true, r -> {
            String old = r.need("old_password");
            String fresh = r.need("new_password");
            if (!r.user.password.equals(old)) throw new ApiError(422, "The old password is incorrect.");
            r.user.password = fresh;
            return obj("status", 200, "message", "Password changed successfully.");
        });

        s.route("POST", "api/reset-password", false, r -> {
            String email = r.need("email").replace(" ", "");
            if (st.d.users.stream().noneMatch(u -> u.email.equalsIgnoreCase(email))) {
                throw new ApiError(422, "We can't find a user with that e-mail address.");
            }
            Store.PasswordReset reset = new Store.PasswordReset();
            reset.email = email;
            reset.createdAt = Store.now();
            st.d.passwordResets.add(reset);
            return obj("status", 200, "message", "We have e-mailed your password reset link to " + email + ".");
        });

        // ---- profile and payroll ----

        s.route("GET", "api/profile/{id}", true, r -> obj("status", 200, "message", "Profile.",
                "data", profile(st, st.user(r.intVar("id")))));

        s.route("POST", "api/update-profile/{id}", true, r -> {
            User u = st.user(r.intVar("id"));
            ownOrAdmin(r, u);
            u.name = r.need("name");
            u.gender = r.str("gender");
            u.bloodGroup = r.str("blood_group");
            return obj("status", 200, "message", "Profile updated successfully.", "data", profile(st, u));
        });

        s.route("POST", "api/profile-picture", true, r -> {
            User u = r.integer("user_id") == null ? r.user : st.user(r.integer("user_id"));
            ownOrAdmin(r, u);
            Part picture = r.files.stream().filter(p -> p.field.equals("profile_picture")).findFirst()
                    .orElseThrow(() -> new ApiError(422, "The profile picture field is required."));
            u.profilePicture = st.saveUpload(picture, "profile");
            return obj("status", 200, "message", "Profile picture updated successfully.",
                    "profile_picture", u.profilePicture);
        });

        s.route("GET", "api/payroll", true, r -> {
            LocalDate from = r.date("from_date"), to = r.date("to_date");
            List<JsonObject> rows = new ArrayList<>();
            st.d.payroll.stream()
                    .filter(p -> p.userId == r.user.id)
                    .filter(p -> !LocalDate.parse(p.fromDate).isAfter(to) && !LocalDate.parse(p.toDate).isBefore(from))
                    .sorted(Comparator.comparing((Store.Payroll p) -> p.fromDate).reversed())
                    .forEach(p -> rows.add(payroll(st, p)));
            return obj("status", 200, "message", "Payroll.", "data", rows);
        });

        // ---- people, access control, files, app log ----

        s.route("GET", "api/employee-list", true, r -> obj("status", 200, "message", "Employees.", "data",
                st.d.users.stream().sorted(Comparator.comparing((User u) -> u.name)).map(u -> obj(
                        "id", u.id, "name", u.name, "email", u.email, "phone", u.phone,
                        "designation_name", Store.nameOf(st.d.designations, u.designationId),
                        "department_name", Store.nameOf(st.d.departments, u.departmentId),
                        "branch_name", Store.nameOf(st.d.branches, u.branchId),
                        "profile_picture", u.profilePicture)).collect(Collectors.toList())));

        s.route("GET", "api/get-user-for-access-control", true, r -> {
            admin(r);
            return obj("status_code", 200, "message", "Users.", "data",
                    st.d.users.stream().map(u -> obj("id", u.id, "name", u.name,
                            "designation_name", Store.nameOf(st.d.designations, u.designationId),
                            "checkin_type", u.checkinType,
                            "unique_device_id_1", u.uniqueDeviceId1, "unique_device_id_2", u.uniqueDeviceId2))
                            .collect(Collectors.toList()));
        });

        s.route("GET", "api/user/unbinds/{id}", true, r -> {
            admin(r);
            User u = st.user(r.intVar("id"));
            u.uniqueDeviceId1 = null;
            u.uniqueDeviceId2 = null;
            return obj("status", 200, "message", u.name + "'s device has been unbound.");
        });

        s.route("POST", "api/set-checkin-type-user", true, r -> {
            admin(r);
            String type = r.need("checkin_type");
            if (!CHECKIN_TYPES.contains(type)) throw new ApiError(422, "The selected check-in type is invalid.");
            JsonElement ids = r.json == null ? null : r.json.get("id");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new ApiError(422, "The id field is required.");
            }
            List<User> users = new ArrayList<>();
            ids.getAsJsonArray().forEach(id -> users.add(st.user(id.getAsInt())));
            users.forEach(u -> u.checkinType = type);
            return obj("status", 200, "message", "Check-in type updated for " + users.size() + " user(s).");
        });

        s.route("GET", "api/official-files", true, r -> files(st, r, null));
        s.route("GET", "api/individual-files", true, r -> files(st, r, r.user.id));

        s.route("POST", "api/insert-log-file", true, r -> {
            Part file = r.files.stream().filter(p -> p.field.equals("file")).findFirst()
                    .orElse(r.files.isEmpty() ? null : r.files.get(0));
            if (file == null) throw new ApiError(422, "The file field is required.");
            Store.AppLog log = new Store.AppLog();
            log.id = Store.nextId(st.d.appLogs);
            log.userId = r.integer("user_id") != null ? r.integer("user_id") : r.user.id;
            log.file = st.saveUpload(file, "applog");
            log.createdAt = Store.now();
            st.d.appLogs.add(log);
            return obj("status", 200, "message", "Log file uploaded.");
        });
    }

    static void admin(Req r) {
        if (!"ADMIN".equalsIgnoreCase(r.user.userLevel)) throw new ApiError(403, "Only an admin may do this.");
    }

    private static void ownOrAdmin(Req r, User u) {
        if (u.id != r.user.id) admin(r);
    }

    /** The user as the sign-in and the user check send it (the app's auth Data model). */
    static JsonObject userData(Store st, User u) {
        Store.Company c = st.d.company;
        return obj("id", u.id, "name", u.name, "email", u.email, "phone", u.phone,
                "user_level", u.userLevel, "subscription", u.subscription,
                "checkin_type", u.checkinType, "show_leave_request", u.showLeaveRequest,
                "track_user", u.checkinType != null && u.checkinType.endsWith("FIELD_EXECUTIVE") ? 1 : 0,
                "company_id", c.id, "branch_id", u.branchId, "department_id", u.departmentId,
                "designation_id", u.designationId, "basic_paytype_id", 1, "salary", BackendServer.num(u.salary),
                "profile_picture", u.profilePicture, "app_version", u.appVersion,
                "unique_device_id_1", u.uniqueDeviceId1, "unique_device_id_2", u.uniqueDeviceId2,
                "is_allowed", 1, "disable_attendance_geofencing", 0, "permissions", List.of(), "roles", List.of(),
                "email_verified_at", u.createdAt, "created_at", u.createdAt, "updated_at", u.createdAt,
                "deleted_at", null, "deleted_by", null, "deleted_reason", null,
                "profile", obj("name", u.name, "email", u.email, "phone", u.phone, "gender", u.gender,
                        "blood_group", u.bloodGroup, "birth_day", u.birthDay, "house_address", u.houseAddress,
                        "joining_date", u.joiningDate, "checkin_type", u.checkinType, "checkin_time", st.entryTime(u),
                        "branch", u.branchId, "branch_name", Store.nameOf(st.d.branches, u.branchId),
                        "department", u.departmentId, "department_name", Store.nameOf(st.d.departments, u.departmentId),
                        "designation", u.designationId, "designation_name", Store.nameOf(st.d.designations, u.designationId),
                        "salary", u.salary, "profile_picture", u.profilePicture, "last_working_place", null),
                "company", obj("id", c.id, "name", c.name, "company_logo", c.logo, "status", c.status,
                        "is_auto_checkout_enable", 0, "settings_key", List.of(), "settings", companySetting(st),
                        "created_at", u.createdAt, "updated_at", u.createdAt));
    }

    /** The company's settings as company-settings and the user's company carry them. */
    static JsonObject companySetting(Store st) {
        Store.Company c = st.d.company;
        JsonObject address = obj("Address", c.address, "exact_address", c.exactAddress,
                "latitude", String.valueOf(c.latitude), "longitude", String.valueOf(c.longitude));
        return obj("name", c.name, "entry_time", c.entryTime, "exit_time", c.exitTime, "late_time", c.entryTime,
                "weekly_working_days", c.workingDays, "holidays", c.holidays, "radius", c.radius,
                "companyAddressInfo", address, "companyAddressData", List.of(address), "attachments", List.of(),
                "branches", st.d.branches.stream().map(b -> obj("uid", String.valueOf(b.id), "branchName", b.name,
                        "Address", c.address, "exact_address", c.exactAddress, "latitude", String.valueOf(c.latitude),
                        "longitude", String.valueOf(c.longitude), "entryTime", c.entryTime, "exitTime", c.exitTime,
                        "checkinType", "FROM_OFFICE", "isOvertime", 0, "workFromHome", 0)).collect(Collectors.toList()));
    }

    /** The profile as the profile screens read it (nested designation/department/branch). */
    static JsonObject profile(Store st, User u) {
        User boss = st.userOrNull(u.reportingPersonId);
        return obj("id", u.id, "name", u.name, "email", u.email, "phone", u.phone,
                "profile_picture", u.profilePicture, "user_level", u.userLevel,
                "designation", named(st.d.designations, u.designationId),
                "department", named(st.d.departments, u.departmentId),
                "branch", named(st.d.branches, u.branchId),
                "profile", obj("gender", u.gender, "blood_group", u.bloodGroup, "birth_day", u.birthDay,
                        "house_address", u.houseAddress, "office_email", u.officeEmail,
                        "office_mobile", u.officeMobile, "joining_date", u.joiningDate,
                        "reporting_person", boss == null ? null : boss.name,
                        "checkin_time", st.entryTime(u), "checkin_type", u.checkinType));
    }

    private static JsonObject named(List<Store.Named> list, Integer id) {
        String name = Store.nameOf(list, id);
        return name == null ? null : obj("id", id, "name", name);
    }

    /** A payroll record; figures the record leaves open are worked out from the calendar and attendance. */
    private static JsonObject payroll(Store st, Store.Payroll p) {
        LocalDate from = LocalDate.parse(p.fromDate), to = LocalDate.parse(p.toDate);
        int working = p.workingDays != null ? p.workingDays : st.workingDaysBetween(from, to);
        long present = p.presentDays != null ? p.presentDays : st.d.attendance.stream()
                .filter(a -> a.userId == p.userId && Store.within(a.enterTime, from, to))
                .map(a -> a.enterTime.substring(0, 10)).distinct().count();
        double base = p.baseSalary != null ? p.baseSalary : st.user(p.userId).salary;
        double reduction = p.totalReduction != null ? p.totalReduction : 0;
        return obj("id", p.id, "from_date", p.fromDate, "to_date", p.toDate, "working_days", working,
                "present_days", present, "base_salary", base, "total_reduction", reduction,
                "total_pay", p.totalPay != null ? p.totalPay : base - reduction, "status", p.status,
                "basic_paytype", p.basicPaytype == null ? null : obj("type", p.basicPaytype));
    }

    private static JsonObject files(Store st, Req r, Integer userId) {
        return obj("status", 200, "message", "Files.", "data", st.d.files.stream()
                .filter(f -> Store.same(String.valueOf(f.userId), String.valueOf(userId)))
                .map(f -> obj("id", f.id, "title", f.title, "file", f.file,
                        "file_path", f.file == null ? null : r.fileUrl(f.file),
                        "file_url", f.fileUrl, "created_at", f.createdAt))
                .collect(Collectors.toList()));
    }
}
