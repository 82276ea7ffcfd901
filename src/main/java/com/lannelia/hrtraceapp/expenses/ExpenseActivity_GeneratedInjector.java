/*
 * Declares one method that receives an ExpenseActivity for field injection.
 */
package com.lannelia.hrtraceapp.expenses;

public interface ExpenseActivity_GeneratedInjector {
  void injectExpenseActivity(ExpenseActivity expenseActivity);
}
