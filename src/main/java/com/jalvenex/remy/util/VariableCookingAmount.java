/*
 * Holds an ingredient amount plus an optional upper bound for ranges, with -1 marking either value
 * as unset.
 */
package com.jalvenex.remy.util;

public class VariableCookingAmount {
	/**
	 * A real amount of -1 can't be told apart from unset.
	 */
	public static final double AMT_NOT_SET = -1;
	private double amount;
	private double optionalUpperAmount ;

	public VariableCookingAmount(double amount, double optionalUpperAmount) {
		super();
		this.amount = amount;
		this.optionalUpperAmount = optionalUpperAmount;
		
	}
	public VariableCookingAmount(double amount) {
		this(amount, AMT_NOT_SET);
	}
	public VariableCookingAmount() {
		this(AMT_NOT_SET, AMT_NOT_SET);
	}

	public double getAmount() {
		return amount;
	}

	public boolean hasUpperAmount() {
		return optionalUpperAmount != AMT_NOT_SET;
	}
	public boolean hasAmount() {
		return amount != AMT_NOT_SET;
	}
	public double getOptionalUpperAmount() {
		return optionalUpperAmount;
	}

	@Override
	public String toString() {
		// Unset values print as -1.0, e.g. "2.0 -1.0".
		return getAmount() + " " + getOptionalUpperAmount();
	}

}
