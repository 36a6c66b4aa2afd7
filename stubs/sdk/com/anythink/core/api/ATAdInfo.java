// Stand-in for the TopOn ad SDK (com.anythink), which no registry here serves: no ad is ever served.
package com.anythink.core.api;

public class ATAdInfo {
    @Override
    public String toString() {
        return "{}";
    }
}
