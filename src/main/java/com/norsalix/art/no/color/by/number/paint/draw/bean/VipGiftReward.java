package com.norsalix.art.no.color.by.number.paint.draw.bean;

import com.norsalix.art.no.color.by.number.paint.draw.R;

/**
 * A tool gift: a count of bombs, wands and buckets, each with its icon. A count of -1 marks a tool
 * the gift does not hold.
 */
public class VipGiftReward {

    public static class VipReward {
        public int count;
        public int resID;

        public VipReward(int count, int resID) {
            this.count = count;
            this.resID = resID;
        }
    }

    public VipReward bomb;
    public VipReward wand;
    public VipReward bucket;

    /** The daily VIP gift: one of each tool. */
    public VipGiftReward() {
        this(1, 1, 1);
    }

    public VipGiftReward(int bomb, int wand, int bucket) {
        this.bomb = new VipReward(bomb, R.drawable.ic_gift_bomb);
        this.wand = new VipReward(wand, R.drawable.ic_gift_wand);
        this.bucket = new VipReward(bucket, R.drawable.ic_gift_bucket);
    }
}
