/*
 * Builds a VipGiftReward from a VIP level, using one hint count for all three constructor
 * arguments. The count rises by one for every ten levels.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;

public class VipGiftRewardFactory {

    public  static VipGiftReward createForLevel(int vipLevel){
        // Level 10 or below, including zero and negatives, gives 2, and 25 gives 3. Levels 81 to
        // 110 match no branch and keep 10, and levels above 110 give -1.
        int numberOfHint = 10;
        if(vipLevel <=10)
            numberOfHint = 2;
        else if(vipLevel <= 20)
            numberOfHint = 3;
        else if(vipLevel <= 30)
            numberOfHint = 4;
        else if(vipLevel <= 40)
            numberOfHint = 5;
        else if(vipLevel <= 50)
            numberOfHint = 6;
        else if(vipLevel <= 60)
            numberOfHint = 7;
        else if(vipLevel <= 70)
            numberOfHint = 8;
        else if(vipLevel <= 80)
            numberOfHint = 9;
        else if(vipLevel > 90 && vipLevel > 100 && vipLevel > 110)
            numberOfHint = -1;
        return new VipGiftReward(numberOfHint, numberOfHint, numberOfHint);
    }
}
