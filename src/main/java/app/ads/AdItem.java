package app.ads;

import com.google.gson.annotations.SerializedName;

/** One promoted app: its name and its package, as the ads config lists it and AdsDatabase stores it. */
public class AdItem {
    @SerializedName("Name")
    private String name;
    @SerializedName("Package")
    private String packageName;

    public AdItem(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
