// Stand-in for the ad SDK's ad request: keeps the slot id and the accepted sizes.
package com.bytedance.sdk.openadsdk;

/**
 * There are no getters here, unlike the SDK's AdSlot with getCodeId and the like, so nothing reads
 * these fields.
 */
public final class AdSlot {
    private String codeId;
    private float expressWidth, expressHeight;
    private int imageWidth, imageHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
