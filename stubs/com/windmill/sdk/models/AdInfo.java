// Stand-in for the WindMill ad SDK (com.windmill.sdk): what a shown ad tells of itself.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;
    private final String eCPM;

    public AdInfo(String placementId, String eCPM) {
        this.placementId = placementId;
        this.eCPM = eCPM;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        // Made up here; the SDK reports the serving network's placement id.
        return "network-" + placementId;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    @Override
    public String toString() {
        return "AdInfo{" + placementId + ", eCPM=" + eCPM + "}";
    }
}
