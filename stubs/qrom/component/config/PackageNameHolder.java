/* Stand-in for the qrom SDK's PackageNameHolder: keeps the app's package name. */
package qrom.component.config;

public final class PackageNameHolder {
    private static String packageName;

    private PackageNameHolder() {
    }

    public static void setPackageName(String name) { packageName = name; }

    public static String getPackageName() { return packageName; }
}
