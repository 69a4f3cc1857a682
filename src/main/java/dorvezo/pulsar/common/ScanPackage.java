package dorvezo.pulsar.common;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.fennemex.FenneMexActivity;

public class ScanPackage {

    /**
     * 搜索系統中的所有安裝包
     *
     * @return
     */
    public List<ApplicationInfo> loadALLPackageInfo() {

        // Flag 0 asks for no extra metadata. FenneMexActivity.instance must be set before this
        // is called.
        return FenneMexActivity.instance
                .getPackageManager().getInstalledApplications(0);
    }
}
