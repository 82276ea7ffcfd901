/*
 * Declares one method that receives an ExpenseRequestActivity for field injection.
 */
package com.lannelia.hrtraceapp.expenses;

public interface ExpenseRequestActivity_GeneratedInjector {
  void injectExpenseRequestActivity(ExpenseRequestActivity expenseRequestActivity);
}
