package app.ads;

import java.util.ArrayList;

public class AdsResponse {
    @h.b.c.x.c("Version")
    private int version;
    @h.b.c.x.c("Info")
    private ArrayList<AdsCategory> info;


    public ArrayList<AdsCategory> getInfo() {
        return info;
    }

    public int getVersion() {
        return version;
    }



    public static class AdsCategory{
        @h.b.c.x.c("Branch")
        private String branch;
        @h.b.c.x.c("Leaves")
        private ArrayList<AdItem> leaves;

        public String getBranch() {
            return branch;
        }

        public ArrayList<AdItem> getLeaves() {
            return leaves;
        }
    }
}
