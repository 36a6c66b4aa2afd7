// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry here serves: no ad is ever served.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }
}
