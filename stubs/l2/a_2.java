// Stand-in for the Play Billing acknowledge parameters and their builder.
package l2;

public class a_2 {
    public final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder b(String purchaseToken) {
            token = purchaseToken;
            return this;
        }

        /**
         * Builds even when no token was set, leaving the token null, where Play Billing's build
         * throws IllegalArgumentException.
         */
        public a_2 a() {
            return new a_2(token);
        }
    }
}
