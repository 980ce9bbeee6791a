// Stand-in for the native CPU probe: reads the device's ABIs (android.os.Build.SUPPORTED_ABIS).
package com.uc.util.device;

import android.os.Build;

public final class CpuInfo {

    private CpuInfo() {
    }

    /** The device's first ABI, e.g. "armeabi-v7a" or "x86". */
    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /** The architecture family of that ABI: "arm", "x86", "mips" or the ABI itself. */
    public static String getCpuArch() {
        String abi = getCpuAbi();
        if (abi.startsWith("arm")) {
            return "arm";
        } else if (abi.startsWith("x86")) {
            return "x86";
        } else if (abi.startsWith("mips")) {
            return "mips";
        }
        return abi;
    }
}
