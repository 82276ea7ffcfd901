/*
 * Backend stand-in (see BackendServer): attendance check-in/out, reverse geocoding, geo-tags, the
 * attendance list and statistics, and announcements.
 */
package hrbackend;

import com.google.gson.JsonObject;
import hrbackend.BackendServer.ApiError;
import hrbackend.BackendServer.Req;
import hrbackend.Store.Attendance;
import hrbackend.Store.User;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static hrbackend.BackendServer.obj;

final class AttendanceRoutes {

    private AttendanceRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("GET", "api/check-attendance", true, r -> attendanceState(st, r.user, "Attendance status."));

        s.route("POST", "api/send-attendance", true, r -> {
            double lat = need(r, "latitude"), lng = need(r, "longitude");
            String type = r.need("type").toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
            Attendance open = openToday(st, r.user.id);
            String now = Store.now();
            if (type.equals("checkout") || type.equals("out")) {
                if (open == null) throw new ApiError(422, "You have not checked in today.");
                open.exitTime = now;
                open.updatedAt = now;
                open.checkoutLatitude = lat;
                open.checkoutLongitude = lng;
                open.checkoutAddress = locate(st, lat, lng).address;
                return attendanceState(st, r.user, "Checked out successfully.");
            }
            if (type.equals("checkin") || type.equals("in")) {
                if (open != null) throw new ApiError(422, "You are already checked in.");
                Attendance a = new Attendance();
                a.id = Store.nextId(st.d.attendance);
                a.userId = r.user.id;
                a.enterTime = now;
                a.createdAt = now;
                a.updatedAt = now;
                a.latitude = lat;
                a.longitude = lng;
                a.checkinAddress = locate(st, lat, lng).address;
                st.d.attendance.add(a);
                return attendanceState(st, r.user, "Checked in successfully.");
            }
            // Any other type (the app's "unavailable" retry) records nothing and reports the state.
            return attendanceState(st, r.user, "Attendance status.");
        });

        s.route("POST", "api/reverse-geocode", true, r -> {
            Double lat = r.number("latitude"), lng = r.number("longitude");
            if (lat == null || lng == null) {
                String msg = "The latitude and longitude fields are required.";
                throw new ApiError(422, msg, obj("status", 422, "message", msg, "source", null,
                        "company_address", null, "full_address", obj("status", 422, "message", msg, "place", null)));
            }
            Located at = locate(st, lat, lng);
            return obj("status", 200, "message", at.inOffice ? "Inside the office." : "Address found.",
                    "source", at.inOffice ? "company_address" : "reverse_geocode",
                    "company_address", at.inOffice ? st.d.company.address : null,
                    "full_address", obj("status", 200, "message", "Address found.", "place", at.place));
        });

        s.route("GET", "api/get-geotag-remark-type", true, r ->
                obj("status", 200, "message", "Geo-tag remark types.", "data", st.d.geotagRemarkTypes));

        s.route("POST", "api/send-geotag", true, r -> {
            double lat = need(r, "latitude"), lng = need(r, "longitude");
            Store.GeoTag g = new Store.GeoTag();
            g.id = Store.nextId(st.d.geotags);
            g.userId = r.user.id;
            g.tag = r.need("tag");
            g.remark = r.str("remark");
            g.latitude = lat;
            g.longitude = lng;
            g.address = locate(st, lat, lng).address;
            g.attachments = st.saveUploads(r.files, "geotag");
            g.createdAt = Store.now();
            st.d.geotags.add(g);
            return obj("status", 200, "message", "Location tagged successfully.", "geotag", obj(
                    "id", g.id, "user_id", g.userId, "company_id", st.d.company.id,
                    "latitude", String.valueOf(lat), "longitude", String.valueOf(lng), "address", g.address,
                    "tag", g.tag, "remark", g.remark, "branch_name", Store.nameOf(st.d.branches, r.user.branchId),
                    "attachments", attachments(r, g.attachments), "created_at", g.createdAt, "updated_at", g.createdAt));
        });

        s.route("GET", "api/attendance", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            if (r.str("user_id") == null) {
                List<JsonObject> rows = st.d.attendance.stream()
                        .filter(a -> Store.within(a.enterTime, from, to))
                        .sorted(Comparator.comparing((Attendance a) -> a.enterTime).reversed())
                        .map(a -> attendanceRow(st, a)).collect(Collectors.toList());
                return obj("status", 200, "message", "Attendance.", "attendence", rows);
            }
            User u = st.user(r.integer("user_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (LocalDate day = Store.min(to, LocalDate.now()); !day.isBefore(from); day = day.minusDays(1)) {
                JsonObject row = dayRow(st, u, day);
                if (row != null) rows.add(row);
            }
            return obj("status", 200, "message", "Attendance.", "attendence", rows);
        });

        s.route("GET", "api/statistics", true, r -> {
            LocalDate from = r.date("from_date"), to = Store.min(r.date("to_date"), LocalDate.now());
            int onTime = 0, late = 0;
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                List<Attendance> records = recordsOn(st, r.user.id, day);
                if (records.isEmpty()) continue;
                if (st.isLate(records.get(0))) late++;
                else onTime++;
            }
            LocalDate end = to;
            double leave = st.d.leaveRequests.stream().filter(l -> l.userId == r.user.id && "APPROVED".equals(l.status))
                    .mapToDouble(l -> st.leaveDays(l, from, end)).sum();
            int wfh = st.d.wfhRequests.stream().filter(w -> w.userId == r.user.id && "APPROVED".equals(w.status))
                    .mapToInt(w -> st.wfhDays(w, from, end)).sum();
            return obj("status", 200, "message", "Statistics.", "data",
                    obj("on_time", onTime, "late", late, "leave", leave, "home_office", wfh));
        });

        s.route("GET", "api/yearly-request-statistics", true, r -> {
            List<JsonObject> months = new ArrayList<>();
            LocalDate first = LocalDate.now().withDayOfMonth(1).minusMonths(5);
            for (int i = 0; i < 6; i++) {
                LocalDate a = first.plusMonths(i), b = a.plusMonths(1).minusDays(1);
                double leave = st.d.leaveRequests.stream().filter(l -> l.userId == r.user.id && "APPROVED".equals(l.status))
                        .mapToDouble(l -> st.leaveDays(l, a, b)).sum();
                int wfh = st.d.wfhRequests.stream().filter(w -> w.userId == r.user.id && "APPROVED".equals(w.status))
                        .mapToInt(w -> st.wfhDays(w, a, b)).sum();
                months.add(obj("month", a.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                        "year", a.getYear(), "leave", leave, "home_office", wfh));
            }
            return obj("status", 200, "message", "Requests of the last 6 months.", "data", months);
        });

        // ---- announcements ----

        s.route("GET", "api/announcement-type", true, r -> obj("status", 200, "message", "Announcement types.",
                "data", st.d.announcementTypes.stream().map(t -> obj("id", t.id, "name", t.name)).collect(Collectors.toList())));

        s.route("GET", "api/announcements", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            Integer userId = r.integer("user_id");
            return obj("status", 200, "message", "Announcements.", "announcement", st.d.announcements.stream()
                    .filter(a -> Store.within(a.createdAt, from, to) && (userId == null || a.userId == userId))
                    .sorted(Comparator.comparing((Store.Announcement a) -> a.createdAt).thenComparing(a -> a.id).reversed())
                    .map(a -> announcement(st, r, a)).collect(Collectors.toList()));
        });

        s.route("POST", "api/announcement", true, r -> {
            Store.Announcement a = new Store.Announcement();
            a.id = Store.nextId(st.d.announcements);
            a.userId = r.user.id;
            a.description = r.need("message");
            a.type = announcementType(st, r);
            a.latitude = r.number("latitude");
            a.longitude = r.number("longitude");
            a.attachments = st.saveUploads(r.files, "announcement");
            a.createdAt = a.updatedAt = Store.now();
            st.d.announcements.add(a);
            return obj("status", 200, "message", "Announcement published successfully.",
                    "announcement", announcement(st, r, a));
        });

        s.route("POST", "api/update-announcement/{id}", true, r -> {
            Store.Announcement a = Store.find(st.d.announcements, x -> x.id == r.intVar("id"), "Announcement");
            if (a.userId != r.user.id) throw new ApiError(403, "You can only edit your own announcements.");
            if (r.str("message") != null) a.description = r.str("message");
            if (r.str("type") != null) a.type = announcementType(st, r);
            if (r.number("latitude") != null) a.latitude = r.number("latitude");
            if (r.number("longitude") != null) a.longitude = r.number("longitude");
            a.attachments.addAll(st.saveUploads(r.files, "announcement"));
            a.isEdited = 1;
            a.updatedAt = Store.now();
            return obj("status", 200, "message", "Announcement updated successfully.",
                    "announcement", announcement(st, r, a));
        });
    }

    // ---- attendance helpers ----

    private static double need(Req r, String key) {
        r.need(key);
        return r.number(key);
    }

    private static List<Attendance> recordsOn(Store st, int userId, LocalDate day) {
        return st.d.attendance.stream()
                .filter(a -> a.userId == userId && Store.day(a.enterTime).equals(day))
                .sorted(Comparator.comparing(a -> a.enterTime)).collect(Collectors.toList());
    }

    private static Attendance openToday(Store st, int userId) {
        List<Attendance> today = recordsOn(st, userId, LocalDate.now());
        Attendance last = today.isEmpty() ? null : today.get(today.size() - 1);
        return last != null && last.exitTime == null ? last : null;
    }

    /** check-attendance / send-attendance: today's latest record and the in/out flags. */
    private static JsonObject attendanceState(Store st, User u, String message) {
        List<Attendance> today = recordsOn(st, u.id, LocalDate.now());
        Attendance last = today.isEmpty() ? null : today.get(today.size() - 1);
        return obj("status", 200, "message", message, "checkin_type", u.checkinType,
                "checkin", last != null ? 1 : 0, "checkout", last != null && last.exitTime != null ? 1 : 0,
                "attendance", last == null ? null : attendance(st, last));
    }

    private static long seconds(Attendance a) {
        if (a.exitTime == null) return 0;
        return Duration.between(Store.ts(a.enterTime), Store.ts(a.exitTime)).getSeconds();
    }

    private static JsonObject attendance(Store st, Attendance a) {
        LocalDate day = Store.day(a.enterTime);
        User u = st.user(a.userId);
        Store.LeaveRequest leave = st.approvedLeaveOn(a.userId, day);
        return obj("id", a.id, "user_id", a.userId, "company_id", st.d.company.id,
                "branch_name", Store.nameOf(st.d.branches, u.branchId),
                "created_at", a.createdAt, "updated_at", a.updatedAt, "enter_time", a.enterTime, "exit_time", a.exitTime,
                "latitude", String.valueOf(a.latitude), "longitude", String.valueOf(a.longitude),
                "checkin_address", a.checkinAddress, "checkout_address", a.checkoutAddress,
                "checkout_latitude", a.checkoutLatitude == null ? null : String.valueOf(a.checkoutLatitude),
                "checkout_longitude", a.checkoutLongitude == null ? null : String.valueOf(a.checkoutLongitude),
                "working_hour", seconds(a), "is_late", st.isLate(a) ? 1 : 0,
                "is_holiday", st.isWorkingDay(day) ? 0 : 1, "is_leave", leave != null ? 1 : 0,
                "is_half_day_leave", leave != null && leave.halfDayLeaveId != null ? 1 : 0, "is_absent", 0,
                "is_remote", "FROM_HOME".equals(u.checkinType) ? 1 : 0, "is_valid", 1,
                "is_late_announcement", 0, "overtime", null);
    }

    /** A row of the all-users list: one check-in record with the user's name. */
    private static JsonObject attendanceRow(Store st, Attendance a) {
        JsonObject row = attendance(st, a);
        String name = st.user(a.userId).name;
        row.addProperty("working_hour", String.valueOf(seconds(a)));
        row.addProperty("name", name);
        row.add("user", obj("id", a.userId, "name", name));
        return row;
    }

    /** A day of one user's list: first in, last out and the time worked, or why there is none. */
    private static JsonObject dayRow(Store st, User u, LocalDate day) {
        if (u.joiningDate != null && day.isBefore(LocalDate.parse(u.joiningDate))) return null;
        List<Attendance> records = recordsOn(st, u.id, day);
        if (!records.isEmpty()) {
            Attendance first = records.get(0), last = records.get(records.size() - 1);
            JsonObject row = attendance(st, first);
            row.addProperty("exit_time", last.exitTime);
            row.addProperty("working_hour", String.valueOf(records.stream().mapToLong(AttendanceRoutes::seconds).sum()));
            row.addProperty("name", u.name);
            row.add("user", obj("id", u.id, "name", u.name));
            return row;
        }
        boolean holiday = !st.isWorkingDay(day);
        boolean leave = st.approvedLeaveOn(u.id, day) != null;
        if (!holiday && !leave && !day.isBefore(LocalDate.now())) return null; // today is not over yet
        String midnight = day + " 00:00:00";
        return obj("id", null, "user_id", u.id, "name", u.name, "user", obj("id", u.id, "name", u.name),
                "created_at", midnight, "updated_at", midnight, "enter_time", null, "exit_time", null,
                "working_hour", "0", "is_late", 0, "is_holiday", holiday ? 1 : 0, "is_leave", leave ? 1 : 0,
                "is_absent", holiday || leave ? 0 : 1);
    }

    // ---- places ----

    static final class Located {
        boolean inOffice;
        String address;
        JsonObject place;
    }

    /** The office when within the company's radius, else the nearest known place with the coordinates. */
    static Located locate(Store st, double lat, double lng) {
        Store.Company c = st.d.company;
        Located at = new Located();
        double toOffice = Store.distance(lat, lng, c.latitude, c.longitude);
        String coords = String.format(Locale.ROOT, "%.5f, %.5f", lat, lng);
        if (toOffice <= c.radius) {
            at.inOffice = true;
            at.address = c.address;
            at.place = obj("id", 0, "address", c.exactAddress != null ? c.exactAddress : c.address,
                    "area", c.branchName, "city", "", "district", "", "sub_district", "",
                    "distance_within_meters", Math.round(toOffice), "address_components", null);
            return at;
        }
        Store.Place near = st.d.places.stream()
                .min(Comparator.comparingDouble(p -> Store.distance(lat, lng, p.latitude, p.longitude))).orElse(null);
        if (near == null) {
            at.address = coords;
            at.place = obj("id", 0, "address", coords, "area", "", "city", "", "district", "", "sub_district", "",
                    "distance_within_meters", 0, "address_components", null);
            return at;
        }
        long metres = Math.round(Store.distance(lat, lng, near.latitude, near.longitude));
        String street = "Near " + near.address + " (" + coords + ")";
        at.address = street + ", " + near.area + ", " + near.city;
        at.place = obj("id", near.id, "address", street, "area", near.area, "city", near.city,
                "district", near.district, "sub_district", near.subDistrict, "distance_within_meters", metres,
                "address_components", obj("house", near.house, "place_name", near.address, "road", near.road));
        return at;
    }

    // ---- announcements / attachments ----

    private static String announcementType(Store st, Req r) {
        String type = r.str("type");
        if (type == null) return null;
        if (st.d.announcementTypes.stream().noneMatch(t -> t.name.equals(type))) {
            throw new ApiError(422, "The selected announcement type is invalid.");
        }
        return type;
    }

    private static JsonObject announcement(Store st, Req r, Store.Announcement a) {
        return obj("id", a.id, "user_id", a.userId, "name", st.user(a.userId).name, "description", a.description,
                "type", a.type, "created_at", a.createdAt, "updated_at", a.updatedAt, "is_edited", a.isEdited,
                "attachment", attachments(r, a.attachments));
    }

    static List<JsonObject> attachments(Req r, List<String> names) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(obj("id", i + 1, "file_name", names.get(i), "file_url", r.fileUrl(names.get(i))));
        }
        return list;
    }
}
