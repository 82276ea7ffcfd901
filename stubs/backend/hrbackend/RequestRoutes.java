/*
 * Backend stand-in (see BackendServer): leave and work-from-home requests, their approval and
 * withdrawal, the leave policy and balance, the day count between two dates, and the approver's
 * pending count.
 */
package hrbackend;

import com.google.gson.JsonObject;
import hrbackend.BackendServer.ApiError;
import hrbackend.BackendServer.Req;
import hrbackend.Store.LeavePolicy;
import hrbackend.Store.LeaveRequest;
import hrbackend.Store.User;
import hrbackend.Store.WfhRequest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Collectors;

import static hrbackend.BackendServer.num;
import static hrbackend.BackendServer.obj;

final class RequestRoutes {

    /** The own leave list shows its times day first. */
    private static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    private RequestRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        // ---- leave: policy, balance, day count ----

        s.route("GET", "api/leave-policy", true, r -> obj("status", 200, "message", "Leave policy.",
                "leave_policy", st.d.leavePolicies.stream().map(p -> obj("id", p.id, "name", p.name,
                        "total_leave", p.totalLeave, "half_day_enable", p.halfDayEnable,
                        "half_day_leave_policy", p.halfDayLeavePolicy.stream().map(RequestRoutes::halfDay)
                                .collect(Collectors.toList()))).collect(Collectors.toList())));

        s.route("GET", "api/leave-count", true, r -> {
            JsonObject data = new JsonObject();
            int year = LocalDate.now().getYear();
            for (LeavePolicy p : st.d.leavePolicies) {
                double taken = taken(st, r.user.id, p.id, year, false);
                data.add(p.name, obj("leave_taken", num(taken), "total_leave", num(p.totalLeave),
                        "remaining", num(p.totalLeave - taken)));
            }
            return obj("status", 200, "message", "Leave balance of " + year + ".", "data", data);
        });

        s.route("POST", "api/count-between", true, r -> {
            LocalDate from = r.date("from_date"), to = r.date("to_date");
            if (to.isBefore(from)) throw new ApiError(422, "The to date must be a date after or equal to the from date.");
            int days = st.workingDaysBetween(from, to);
            double count = "1".equals(r.str("is_half_day")) ? days * 0.5 : days;
            return obj("status", 200, "message", "Working days between the dates.", "count", count);
        });

        // ---- leave: own requests ----

        s.route("POST", "api/add-leave-request", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            String reason = r.need("reason");
            LeavePolicy policy = st.d.leavePolicies.stream().filter(p -> String.valueOf(p.id).equals(r.str("leave_policy_id")))
                    .findFirst().orElseThrow(() -> new ApiError(422, "The selected leave type is invalid."));
            Integer halfDay = null;
            if (r.str("half_day_leave_id") != null) {
                if (!policy.halfDayEnable) throw new ApiError(422, policy.name + " cannot be taken as a half day.");
                halfDay = policy.halfDayLeavePolicy.stream().filter(h -> String.valueOf(h.id).equals(r.str("half_day_leave_id")))
                        .map(h -> h.id).findFirst().orElseThrow(() -> new ApiError(422, "The selected half day is invalid."));
                to = from;
            }
            if (to.isBefore(from)) throw new ApiError(422, "The end date must be a date after or equal to the start date.");
            LeaveRequest l = new LeaveRequest();
            l.userId = r.user.id;
            l.leavePolicyId = policy.id;
            l.halfDayLeaveId = halfDay;
            l.startDate = from.toString();
            l.endDate = to.toString();
            l.leaveCount = st.leaveDays(l, from, to);
            if (l.leaveCount <= 0) throw new ApiError(422, "Selected days are not applicable.");
            LocalDate a = from, b = to;
            if (st.d.leaveRequests.stream().anyMatch(x -> x.userId == l.userId && active(x.status)
                    && !LocalDate.parse(x.startDate).isAfter(b) && !LocalDate.parse(x.endDate).isBefore(a))) {
                throw new ApiError(422, "You already have a leave request for these dates.");
            }
            double left = policy.totalLeave - taken(st, l.userId, policy.id, from.getYear(), true);
            if (l.leaveCount > left) {
                throw new ApiError(422, "Not enough " + policy.name + " left: " + num(Math.max(left, 0)) + " day(s).");
            }
            l.id = Store.nextId(st.d.leaveRequests);
            l.reason = reason;
            l.status = "PENDING";
            l.latitude = r.number("latitude");
            l.longitude = r.number("longitude");
            l.attachments = st.saveUploads(r.files, "leave");
            l.createdAt = l.updatedAt = Store.now();
            st.d.leaveRequests.add(l);
            return obj("status", 200, "message", "Leave request submitted successfully.", "leave_request", ownLeave(st, r, l));
        });

        s.route("GET", "api/leave-request", true, r -> obj("status", 200, "message", "Leave requests.",
                "leave_request", st.d.leaveRequests.stream().filter(l -> l.userId == r.user.id)
                        .sorted(newestLeave()).map(l -> ownLeave(st, r, l)).collect(Collectors.toList())));

        s.route("POST", "api/cancel-leave-request/{id}", true, r -> {
            LeaveRequest l = Store.find(st.d.leaveRequests, x -> x.id == r.intVar("id"), "Leave request");
            if (l.userId != r.user.id) throw new ApiError(403, "You can only cancel your own requests.");
            cancel(r, l.status, l.startDate);
            l.status = "CANCELLED";
            l.updatedAt = Store.now();
            return obj("status", 200, "message", "Leave request cancelled successfully.");
        });

        s.route("POST", "api/add-withdraw-leave-request", true, r -> {
            String id = r.need("leave_request_id");
            String reason = r.need("reason");
            LeaveRequest l = Store.find(st.d.leaveRequests, x -> String.valueOf(x.id).equals(id), "Leave request");
            if (l.userId != r.user.id) throw new ApiError(403, "You can only withdraw your own requests.");
            if (!"APPROVED".equals(l.status)) throw new ApiError(422, "Only an approved leave can be withdrawn.");
            if (LocalDate.parse(l.startDate).isBefore(LocalDate.now())) {
                throw new ApiError(422, "A leave that has started cannot be withdrawn.");
            }
            if (l.withdrawal != null && "Pending".equals(l.withdrawal.status)) {
                throw new ApiError(422, "A withdrawal of this leave is already pending.");
            }
            Store.Withdrawal w = new Store.Withdrawal();
            w.id = st.d.leaveRequests.stream().filter(x -> x.withdrawal != null).mapToInt(x -> x.withdrawal.id).max().orElse(0) + 1;
            w.reason = reason;
            w.status = "Pending";
            w.createdAt = w.updatedAt = Store.now();
            l.withdrawal = w;
            return obj("status", "success", "message", "Withdrawal request submitted successfully.");
        });

        // ---- leave: approvals ----

        s.route("GET", "api/leave-request-list", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            return obj("status", 200, "message", "Leave requests of your team.", "leave_request", st.d.leaveRequests.stream()
                    .filter(l -> st.mayDecide(r.user, l.userId))
                    .filter(l -> Store.within(l.createdAt, from, to)
                            || l.withdrawal != null && Store.within(l.withdrawal.createdAt, from, to))
                    .sorted(newestLeave()).map(l -> teamLeave(st, r, l)).collect(Collectors.toList()));
        });

        s.route("GET", "api/open-leave-request/{id}", true, r -> {
            LeaveRequest l = teamLeave(st, r, r.intVar("id"));
            l.isOpen = 1;
            return obj("status", 200, "message", "Leave request opened.");
        });

        s.route("POST", "api/leave-response/{id}", true, r -> {
            LeaveRequest l = teamLeave(st, r, r.intVar("id"));
            String status = decision(r, l.status);
            l.status = status;
            l.approverId = r.user.id;
            l.approverRemark = r.str("remark");
            l.isOpen = 1;
            l.updatedAt = Store.now();
            return obj("status", 200, "message", "Leave request " + status.toLowerCase(Locale.ROOT) + ".");
        });

        s.route("POST", "api/action-withdraw-leave-request/{id}", true, r -> {
            int id = r.intVar("id");
            LeaveRequest l = Store.find(st.d.leaveRequests, x -> x.withdrawal != null && x.withdrawal.id == id, "Withdrawal request");
            if (!st.mayDecide(r.user, l.userId)) throw new ApiError(403, "You cannot decide this request.");
            Store.Withdrawal w = l.withdrawal;
            if (!"Pending".equals(w.status)) throw new ApiError(422, "This withdrawal has already been " + w.status.toLowerCase() + ".");
            String status = r.need("status").toLowerCase(Locale.ROOT);
            if (status.startsWith("approve")) {
                w.status = "Approved";
                l.status = "CANCELLED"; // the leave is given back
            } else if (status.startsWith("decline")) {
                w.status = "Declined";
            } else {
                throw new ApiError(422, "The selected status is invalid.");
            }
            w.updateBy = r.user.id;
            w.updatedAt = l.updatedAt = Store.now();
            return obj("status_code", 200, "message", "Withdrawal request " + w.status.toLowerCase() + ".",
                    "data", withdrawal(l));
        });

        // ---- work from home ----

        s.route("POST", "api/add-home-office-request", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            String reason = r.need("reason");
            if (to.isBefore(from)) throw new ApiError(422, "The end date must be a date after or equal to the start date.");
            int days = st.workingDaysBetween(from, to);
            if (days <= 0) throw new ApiError(422, "Selected days are invalid.");
            if (st.d.wfhRequests.stream().anyMatch(x -> x.userId == r.user.id && active(x.status)
                    && !LocalDate.parse(x.startDate).isAfter(to) && !LocalDate.parse(x.endDate).isBefore(from))) {
                throw new ApiError(422, "You already have a work from home request for these dates.");
            }
            WfhRequest w = new WfhRequest();
            w.id = Store.nextId(st.d.wfhRequests);
            w.userId = r.user.id;
            w.startDate = from.toString();
            w.endDate = to.toString();
            w.totalCount = days;
            w.reason = reason;
            w.status = "PENDING";
            w.latitude = r.number("latitude");
            w.longitude = r.number("longitude");
            w.attachments = st.saveUploads(r.files, "wfh");
            w.createdAt = w.updatedAt = Store.now();
            st.d.wfhRequests.add(w);
            return obj("status", 200, "message", "Work from home request submitted successfully.",
                    "home_office_request", wfh(st, r, w, false));
        });

        s.route("GET", "api/home-office-request", true, r -> obj("status", 200, "message", "Work from home requests.",
                "home_office_request", st.d.wfhRequests.stream().filter(w -> w.userId == r.user.id)
                        .sorted(newestWfh()).map(w -> wfh(st, r, w, false)).collect(Collectors.toList())));

        s.route("POST", "api/cancel-home-office-request/{id}", true, r -> {
            WfhRequest w = Store.find(st.d.wfhRequests, x -> x.id == r.intVar("id"), "Work from home request");
            if (w.userId != r.user.id) throw new ApiError(403, "You can only cancel your own requests.");
            cancel(r, w.status, w.startDate);
            w.status = "CANCELLED";
            w.updatedAt = Store.now();
            return obj("status", 200, "message", "Work from home request cancelled successfully.");
        });

        s.route("GET", "api/home-office-request-list", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            return obj("status", 200, "message", "Work from home requests of your team.", "home_office_requests",
                    st.d.wfhRequests.stream().filter(w -> st.mayDecide(r.user, w.userId) && Store.within(w.createdAt, from, to))
                            .sorted(newestWfh()).map(w -> wfh(st, r, w, true)).collect(Collectors.toList()));
        });

        s.route("GET", "api/open-home-office-request/{id}", true, r -> {
            teamWfh(st, r, r.intVar("id")).isOpen = 1;
            return obj("status", 200, "message", "Work from home request opened.");
        });

        s.route("POST", "api/home-office-response/{id}", true, r -> {
            WfhRequest w = teamWfh(st, r, r.intVar("id"));
            String status = decision(r, w.status);
            w.status = status;
            w.approverId = r.user.id;
            w.approverRemark = r.str("remark");
            w.isOpen = 1;
            w.updatedAt = Store.now();
            return obj("status", 200, "message", "Work from home request " + status.toLowerCase(Locale.ROOT) + ".");
        });

        // ---- the approver's badge ----

        s.route("GET", "api/get-pending-request-count", true, r -> {
            LocalDate from = r.date("start_date"), to = r.date("end_date");
            long leave = st.d.leaveRequests.stream().filter(l -> st.mayDecide(r.user, l.userId)).filter(l ->
                    "PENDING".equals(l.status) && Store.within(l.createdAt, from, to)
                            || l.withdrawal != null && "Pending".equals(l.withdrawal.status)
                            && Store.within(l.withdrawal.createdAt, from, to)).count();
            long wfh = st.d.wfhRequests.stream().filter(w -> st.mayDecide(r.user, w.userId)
                    && "PENDING".equals(w.status) && Store.within(w.createdAt, from, to)).count();
            return obj("status_code", 200, "message", "Pending requests.",
                    "data", obj("leave_request", leave, "home_office_request", wfh));
        });
    }

    // ---- rules ----

    private static boolean active(String status) {
        return "PENDING".equals(status) || "APPROVED".equals(status);
    }

    /** Leave days of a type in a year: approved ones, and pending ones too when asked. */
    private static double taken(Store st, int userId, int policyId, int year, boolean withPending) {
        LocalDate a = LocalDate.of(year, 1, 1), b = LocalDate.of(year, 12, 31);
        return st.d.leaveRequests.stream()
                .filter(l -> l.userId == userId && l.leavePolicyId == policyId)
                .filter(l -> "APPROVED".equals(l.status) || withPending && "PENDING".equals(l.status))
                .mapToDouble(l -> st.leaveDays(l, a, b)).sum();
    }

    private static void cancel(Req r, String status, String startDate) {
        if (!"PENDING".equals(status)) throw new ApiError(422, "Only a pending request can be cancelled.");
        if (LocalDate.parse(startDate).isBefore(LocalDate.now())) {
            throw new ApiError(422, "Selected request is not allowed to cancel.");
        }
        String asked = r.str("status");
        if (asked != null && !asked.toUpperCase(Locale.ROOT).startsWith("CANCEL")) {
            throw new ApiError(422, "The selected status is invalid.");
        }
    }

    /** The approver's answer: APPROVED, or DECLINED with a remark, on a pending request. */
    private static String decision(Req r, String current) {
        if (!"PENDING".equals(current)) {
            throw new ApiError(422, "This request has already been " + current.toLowerCase(Locale.ROOT) + ".");
        }
        String status = r.need("status").toUpperCase(Locale.ROOT);
        if (!status.equals("APPROVED") && !status.equals("DECLINED")) throw new ApiError(422, "The selected status is invalid.");
        if (status.equals("DECLINED") && r.str("remark") == null) throw new ApiError(422, "A remark is required to decline.");
        return status;
    }

    private static LeaveRequest teamLeave(Store st, Req r, int id) {
        LeaveRequest l = Store.find(st.d.leaveRequests, x -> x.id == id, "Leave request");
        if (!st.mayDecide(r.user, l.userId)) throw new ApiError(403, "You cannot decide this request.");
        return l;
    }

    private static WfhRequest teamWfh(Store st, Req r, int id) {
        WfhRequest w = Store.find(st.d.wfhRequests, x -> x.id == id, "Work from home request");
        if (!st.mayDecide(r.user, w.userId)) throw new ApiError(403, "You cannot decide this request.");
        return w;
    }

    private static Comparator<LeaveRequest> newestLeave() {
        return Comparator.comparing((LeaveRequest l) -> l.createdAt).thenComparing(l -> l.id).reversed();
    }

    private static Comparator<WfhRequest> newestWfh() {
        return Comparator.comparing((WfhRequest w) -> w.createdAt).thenComparing(w -> w.id).reversed();
    }

    // ---- shapes ----

    private static JsonObject halfDay(Store.HalfDay h) {
        return obj("id", h.id, "name", h.name, "start_time", h.startTime, "end_time", h.endTime);
    }

    private static Store.HalfDay halfDayOf(Store st, LeaveRequest l) {
        if (l.halfDayLeaveId == null) return null;
        return policy(st, l).halfDayLeavePolicy.stream().filter(h -> h.id == l.halfDayLeaveId).findFirst().orElse(null);
    }

    private static LeavePolicy policy(Store st, LeaveRequest l) {
        return Store.find(st.d.leavePolicies, p -> p.id == l.leavePolicyId, "Leave type");
    }

    private static String dayFirst(String ts) {
        return ts == null ? null : Store.ts(ts).format(DAY_FIRST);
    }

    private static JsonObject withdrawal(LeaveRequest l) {
        Store.Withdrawal w = l.withdrawal;
        return w == null ? null : obj("id", w.id, "leave_request_id", l.id, "user_id", l.userId, "reason", w.reason,
                "status", w.status, "created_at", w.createdAt, "updated_at", w.updatedAt, "update_by", w.updateBy);
    }

    /** A row of the requester's own list ("dd-MM-yyyy HH:mm:ss" times, withdrawal_request). */
    private static JsonObject ownLeave(Store st, Req r, LeaveRequest l) {
        User approver = st.userOrNull(l.approverId);
        Store.HalfDay h = halfDayOf(st, l);
        return obj("id", l.id, "user_id", l.userId, "leave_policy_id", l.leavePolicyId, "leave_type", policy(st, l).name,
                "start_date", l.startDate, "end_date", l.endDate, "leave_count", num(l.leaveCount),
                "reason", l.reason, "status", l.status, "approver_remark", l.approverRemark,
                "name", approver == null ? null : approver.name,
                "half_day_leave_id", l.halfDayLeaveId, "half_day_leave_name", h == null ? null : h.name,
                "created_at", dayFirst(l.createdAt), "updated_at", dayFirst(l.updatedAt),
                "attachment", AttendanceRoutes.attachments(r, l.attachments), "withdrawal_request", withdrawal(l));
    }

    /** A row of the approver's list ("yyyy-MM-dd HH:mm:ss" times, leave_withdraw). */
    private static JsonObject teamLeave(Store st, Req r, LeaveRequest l) {
        User approver = st.userOrNull(l.approverId);
        Store.HalfDay h = halfDayOf(st, l);
        return obj("id", l.id, "user_id", l.userId, "name", st.user(l.userId).name, "leave_type", policy(st, l).name,
                "start_date", l.startDate, "end_date", l.endDate, "leave_count", num(l.leaveCount),
                "reason", l.reason, "status", l.status, "approver_remark", l.approverRemark, "is_open", l.isOpen,
                "approver", approver == null ? null : obj("id", approver.id, "name", approver.name),
                "half_day_leave", h == null ? null : halfDay(h),
                "created_at", l.createdAt, "updated_at", l.updatedAt,
                "attachment", AttendanceRoutes.attachments(r, l.attachments), "leave_withdraw", withdrawal(l));
    }

    /** A work-from-home row; "name" is the approver in the own list, the requester in the team list. */
    private static JsonObject wfh(Store st, Req r, WfhRequest w, boolean team) {
        User approver = st.userOrNull(w.approverId);
        JsonObject o = obj("id", w.id, "user_id", w.userId, "start_date", w.startDate, "end_date", w.endDate,
                "total_count", String.valueOf(w.totalCount), "reason", w.reason, "status", w.status,
                "approver_remark", w.approverRemark, "created_at", w.createdAt, "updated_at", w.updatedAt,
                "attachment", AttendanceRoutes.attachments(r, w.attachments));
        if (team) {
            o.addProperty("name", st.user(w.userId).name);
            o.addProperty("is_open", w.isOpen);
            o.add("approver", approver == null ? null : obj("id", approver.id, "name", approver.name));
        } else {
            o.add("name", BackendServer.json(approver == null ? null : approver.name));
        }
        return o;
    }
}
