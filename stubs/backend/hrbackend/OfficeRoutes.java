/*
 * Backend stand-in (see BackendServer): expense claims (purposes, submit, list, acknowledgement)
 * and requisitions (submit, list, cancel, acknowledgement).
 */
package hrbackend;

import com.google.gson.JsonObject;
import hrbackend.BackendServer.ApiError;
import hrbackend.BackendServer.Part;
import hrbackend.BackendServer.Req;
import hrbackend.Store.Expense;
import hrbackend.Store.ExpensePurpose;
import hrbackend.Store.Requisition;
import hrbackend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static hrbackend.BackendServer.num;
import static hrbackend.BackendServer.obj;

final class OfficeRoutes {

    private OfficeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        // ---- expenses ----

        s.route("GET", "api/expense_purpose", true, r -> obj("status", 200, "message", "Expense purposes.",
                "data", st.d.expensePurposes.stream().map(p -> obj("id", p.id, "name", p.name,
                        "company_id", st.d.company.id, "expense_budget_profile", p.expenseBudgetProfile,
                        "expense_budget_amount", p.expenseBudgetAmount, "created_at", p.createdAt, "updated_at", p.updatedAt,
                        "attachments_category", p.attachmentsCategory.stream().map(c -> obj("id", c.id,
                                "category", c.category, "is_required", c.isRequired, "expense_purpose_id", p.id,
                                "created_at", p.createdAt, "updated_at", p.updatedAt)).collect(Collectors.toList())))
                        .collect(Collectors.toList())));

        s.route("POST", "api/expense", true, r -> {
            ExpensePurpose purpose = st.d.expensePurposes.stream()
                    .filter(p -> String.valueOf(p.id).equals(r.str("expense_purpose_id"))).findFirst()
                    .orElseThrow(() -> new ApiError(422, "The selected purpose is invalid."));
            LocalDate date = r.date("date");
            if (date.isAfter(LocalDate.now())) throw new ApiError(422, "The date must not be in the future.");
            r.need("amount");
            double amount = r.number("amount");
            if (amount <= 0) throw new ApiError(422, "The amount must be greater than 0.");
            String details = r.need("details");
            checkAmount(purpose, amount);
            Expense e = new Expense();
            for (Store.AttachmentCategory c : purpose.attachmentsCategory) {
                Part part = r.files.stream().filter(p -> p.field.equals(c.category.replace(' ', '_'))
                        || p.field.equals(c.category)).findFirst().orElse(null);
                if (part != null) e.attachments.put(c.category, st.saveUpload(part, "expense"));
                else if (c.isRequired) throw new ApiError(422, "The " + c.category + " attachment is required.");
            }
            e.id = Store.nextId(st.d.expenses);
            e.userId = r.user.id;
            e.expensePurposeId = purpose.id;
            e.date = date.toString();
            e.amount = num(amount);
            e.fromAddress = r.str("from_address");
            e.toAddress = r.str("to_address");
            e.details = details;
            e.status = "DUE";
            e.createdAt = e.updatedAt = Store.now();
            st.d.expenses.add(e);
            return obj("status", "success", "message", "Expense claim submitted successfully.");
        });

        s.route("GET", "api/expense-list", true, r -> {
            LocalDate from = r.date("from_date"), to = r.date("to_date");
            return obj("status", 200, "message", "Expenses.", "data", st.d.expenses.stream()
                    .filter(e -> e.userId == r.user.id && Store.within(e.date, from, to))
                    .sorted(Comparator.comparing((Expense e) -> e.date).thenComparing(e -> e.id).reversed())
                    .map(e -> expense(st, r, e)).collect(Collectors.toList()));
        });

        s.route("POST", "api/expense-acknowledgement/{id}", true, r -> {
            Expense e = Store.find(st.d.expenses, x -> x.id == r.intVar("id"), "Expense");
            if (e.userId != r.user.id) throw new ApiError(403, "You can only acknowledge your own expenses.");
            String text = r.need("acknowledgement");
            if (!"PAID".equals(e.status)) throw new ApiError(422, "Only a paid expense can be acknowledged.");
            if (e.acknowledgement != null) throw new ApiError(422, "This expense has already been acknowledged.");
            e.acknowledgement = text;
            e.acknowledgedAt = e.updatedAt = Store.now();
            return obj("status", 200, "message", "Expense acknowledged successfully.", "data", expense(st, r, e));
        });

        // ---- requisitions ----

        s.route("POST", "api/requisition", true, r -> {
            Requisition q = new Requisition();
            q.itemName = r.need("item_name");
            q.requestQuantity = r.need("request_quantity");
            q.requestDescription = r.need("request_description");
            String priority = r.need("priority");
            q.priority = List.of("High", "Medium", "Low").stream().filter(p -> p.equalsIgnoreCase(priority)).findFirst()
                    .orElseThrow(() -> new ApiError(422, "The selected priority is invalid."));
            q.id = Store.nextId(st.d.requisitions);
            q.userId = r.user.id;
            q.status = "Pending";
            q.requestDate = q.updatedAt = Store.now();
            st.d.requisitions.add(q);
            return obj("status", 200, "message", "Requisition submitted successfully.", "requisition", requisition(st, q));
        });

        s.route("GET", "api/requisition-list", true, r -> {
            LocalDate from = r.date("from_date"), to = r.date("to_date");
            return obj("status", 200, "message", "Requisitions.", "requisition", st.d.requisitions.stream()
                    .filter(q -> q.userId == r.user.id && Store.within(q.requestDate, from, to))
                    .sorted(Comparator.comparing((Requisition q) -> q.requestDate).thenComparing(q -> q.id).reversed())
                    .map(q -> requisition(st, q)).collect(Collectors.toList()));
        });

        s.route("POST", "api/cancel-requisition", true, r -> {
            Requisition q = ownRequisition(st, r);
            if (!"Pending".equals(q.status)) throw new ApiError(422, "Only a pending requisition can be cancelled.");
            q.status = "Cancelled";
            q.updatedAt = Store.now();
            return obj("status", 200, "message", "Requisition cancelled successfully.");
        });

        s.route("POST", "api/requisition-acknowledgement", true, r -> {
            Requisition q = ownRequisition(st, r);
            String text = r.need("acknowledgement");
            if (!"Approved".equals(q.status)) throw new ApiError(422, "Only an approved requisition can be acknowledged.");
            q.acknowledgement = text;
            q.status = "Delivered";
            q.updatedAt = Store.now();
            return obj("status", 200, "message", "Requisition acknowledged successfully.");
        });
    }

    /** A fixed amount must be claimed as it is; a limited budget caps the claim; a custom amount is free. */
    private static void checkAmount(ExpensePurpose p, double amount) {
        if (p.expenseBudgetAmount == null || "custom_amount".equals(p.expenseBudgetProfile)) return;
        double budget = Double.parseDouble(p.expenseBudgetAmount);
        if ("fixed_amount".equals(p.expenseBudgetProfile) && amount != budget) {
            throw new ApiError(422, "The amount for " + p.name + " is fixed at " + p.expenseBudgetAmount + ".");
        }
        if ("limited_budget".equals(p.expenseBudgetProfile) && amount > budget) {
            throw new ApiError(422, "The amount for " + p.name + " may not exceed " + p.expenseBudgetAmount + ".");
        }
    }

    private static JsonObject expense(Store st, Req r, Expense e) {
        ExpensePurpose purpose = Store.find(st.d.expensePurposes, p -> p.id == e.expensePurposeId, "Expense purpose");
        User changer = st.userOrNull(e.statusChangedBy);
        List<JsonObject> files = new ArrayList<>();
        for (Map.Entry<String, String> a : e.attachments.entrySet()) {
            files.add(obj("category", a.getKey(), "file_name", a.getValue(), "file_url", r.fileUrl(a.getValue())));
        }
        return obj("id", e.id, "user_id", e.userId, "expense_purpose_id", e.expensePurposeId, "purpose", purpose.name,
                "date", e.date, "amount", e.amount, "prev_amount", e.prevAmount,
                "from_address", e.fromAddress, "to_address", e.toAddress, "details", e.details,
                "status", e.status, "status_changed_by", changer == null ? null : changer.name,
                "is_acknowledged", e.acknowledgement, "acknowledgement", e.acknowledgement,
                "acknowledged_at", e.acknowledgedAt, "created_at", e.createdAt, "updated_at", e.updatedAt,
                "attachments", files);
    }

    private static Requisition ownRequisition(Store st, Req r) {
        String id = r.need("id");
        Requisition q = Store.find(st.d.requisitions, x -> String.valueOf(x.id).equals(id), "Requisition");
        if (q.userId != r.user.id) throw new ApiError(403, "You can only change your own requisitions.");
        return q;
    }

    private static JsonObject requisition(Store st, Requisition q) {
        User approver = st.userOrNull(q.approverId);
        return obj("id", q.id, "user_id", q.userId, "item_name", q.itemName, "request_quantity", q.requestQuantity,
                "priority", q.priority, "request_description", q.requestDescription, "status", q.status,
                "approver", approver == null ? null : obj("id", approver.id, "name", approver.name),
                "approved_remarks", q.approvedRemarks, "approved_date", q.approvedDate,
                "acknowledgement", q.acknowledgement, "request_date", q.requestDate, "updated_at", q.updatedAt);
    }
}
