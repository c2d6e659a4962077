/*
 * Checks whether the Mobile QQ app (package com.tencent.mobileqq) is installed at version 4.2 or
 * later, reads its version name, and starts a payment by opening an mqqapi URI. Each method
 * queries PackageManager on its own, and the methods share no state. payByTenpay does not check
 * the installed version itself.
 */
package com.qq.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class QQPayUtils
{

    /**
     * Mobile QQ must be installed in version 4.2 or later.
     */
    public static boolean isMobileQQSupported(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        boolean supported = false;
        PackageInfo packageInfo;
        try
        {
            // A missing package throws NameNotFoundException, which leaves packageInfo null and
            // the result false.
            packageInfo = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
        }
        catch (PackageManager.NameNotFoundException notFoundException)
        {
            Log.e("checkMobileQQ", "error");
            notFoundException.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null)
        {
            String versionName = packageInfo.versionName;
            try
            {
                Log.d("MobileQQ verson", versionName);
                // Example: "4.2.1" splits into ["4","2","1"], giving major 4 and minor 2, so the
                // version is supported; "5.0" passes on major alone. A name without a dot fails at
                // parts[1], and a non-numeric part fails in parseInt; both land in the catch and
                // return false.
                String[] parts = versionName.split("\\.");
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                if ((major > 4) || ((major == 4) && (minor >= 2)))
                    supported = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return supported;
    }

    public static boolean payByTenpay(Context context, String tokenId)
    {
        boolean started = false;
        // A null context or token returns false without building an intent.
        if ((context != null) && (tokenId != null))
        {
            // The URI carries the caller's own package name as app_id and the token as token_id.
            StringBuilder builder = new StringBuilder().append("mqqapi://tenpay/pay?src_type=schema&version=1&sdk_ver=0.1&app_id=").append(context.getPackageName()).append("&token_id=").append(tokenId);
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(builder.toString()));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
                // context is not an Activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
                // True means only that the intent was dispatched. If no app handles the mqqapi
                // scheme, the ActivityNotFoundException is caught and false is returned.
                started = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return started;
    }

    public static String getMobileQQVersion(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        PackageInfo packageInfo;
        try
        {
            packageInfo = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
        }
        catch (PackageManager.NameNotFoundException notFoundException)
        {
            notFoundException.printStackTrace();
            packageInfo = null;
        }
        // Stays null when the package is not installed.
        if (packageInfo != null)
            versionName = packageInfo.versionName;
        return versionName;
    }
}
