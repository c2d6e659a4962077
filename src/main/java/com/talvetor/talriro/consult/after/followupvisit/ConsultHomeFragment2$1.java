/*
 * Auto-scroll step for the advertisement gallery. It moves the gallery one item right and reposts
 * itself after scrollDelay ms, so it repeats until it is removed from the handler.
 */
package com.talvetor.talriro.consult.after.followupvisit;

class ConsultHomeFragment2$1 implements Runnable {

    final ConsultHomeFragment2 fragment;

    ConsultHomeFragment2$1(ConsultHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.currentPosition + 1 > 0) {
        }
        // 22 为 KEYCODE_DPAD_RIGHT，模拟右键切到下一张广告
        this.fragment.advertisementGallery.onKeyDown(22, null);
        this.fragment.handler.postDelayed(this, this.fragment.scrollDelay);
    }
}
