// Stand-in for the ad SDK's AdSlot: keeps the code id and the accepted size, which sizes the
// placeholder ad view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    final String codeId;
    final int imageHeight;
    final float expressWidth, expressHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        imageHeight = b.imageHeight;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
    }

    /** A grey block with the word "AD", as tall as the accepted size (150dp when none is given). */
    View newAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        float density = context.getResources().getDisplayMetrics().density;
        int height = expressHeight > 0 ? (int) (expressHeight * density) : imageHeight > 0 ? imageHeight : (int) (150 * density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public static class Builder {
        private String codeId;
        private int imageHeight;
        private float expressWidth, expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * The count is dropped, whereas the SDK's builder keeps it as how many ads to request.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        /**
         * This and the next two setters ignore their argument; the SDK's builder stores each on
         * the slot.
         */
        public Builder setMediationAdSlot(MediationAdSlot slot) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
