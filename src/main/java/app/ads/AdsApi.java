package app.ads;

public interface AdsApi {
    @k.a0.d("dit_ads.json")
    k.d<AdsResponse> fetchAds();
}
