// Stand-in for the social sign-in service SDK (not rebuilt): takes the user's privacy-policy answer.
package com.mob;

public final class MobSDK {

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(MobCustomController customController, boolean granted) {
    }
}
