package com.huawei.hms.iap;

/**
 * Test code alone sets the cashier paid; between tests the cashier is unpaid again and nothing is
 * owned.
 */
public class TestCashier {
    public static void setPaid(boolean paid) {
        Cashier.paid = paid;
    }

    public static int ownedCount() {
        return IapClient.OWNED.size();
    }

    public static void reset() {
        Cashier.paid = false;
        IapClient.OWNED.clear();
    }
}
