package com.fenvora.tutor2.stubs.billing;

/**
 * Stand-in for the online payment service (UnionPay / Alipay plug-ins) that OrderPaymentActivity
 * hands an order to. Payment is not rebuilt here: every payment answers unpaid. Only a test's own
 * call to setPaidForTest makes it answer paid.
 */
public final class Billing {
	private static boolean paidForTest = false;

	private Billing() {
	}

	/** Asks to pay the given order; true means paid. */
	public static boolean pay(String orderNumber, double amount) {
		return paidForTest;
	}

	/** For tests only. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}
}
