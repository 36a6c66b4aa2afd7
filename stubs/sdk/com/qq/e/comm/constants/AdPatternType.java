// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry here serves: no ad is ever served.
package com.qq.e.comm.constants;

public interface AdPatternType {
    int NATIVE_2IMAGE_2TEXT = 1;
    int NATIVE_VIDEO = 2;
    int NATIVE_3IMAGE = 3;
    int NATIVE_1IMAGE_2TEXT = 4;
}
