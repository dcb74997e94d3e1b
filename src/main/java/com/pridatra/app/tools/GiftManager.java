/*
 * Shows gift banners in a vertical layout, at most two at a time. Each banner slides in from the
 * left, counts up an amount and fades before showNext frees its slot. showGift handles round-win
 * notices with a fixed six-second life. showSendGift handles sent gifts: their banner stays two
 * seconds after the last update and absorbs later messages from the same user for the same gift as
 * a running count. Messages arriving while both slots are busy wait in waitArr in arrival order;
 * sent gifts are also grouped in waitMap by user and gift, so only the newest of each group is
 * replayed.
 */
package com.pridatra.app.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.app.R;
import com.pridatra.app.entity.GiftMsg;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.view.NumberAnimTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManager {
    LinearLayout giftGroup;
    Context context;
    /*最大可以同时展示2个*/
    final int maxCount;

    ArrayList<GiftMsg> waitArr;
    Map<String, List<GiftMsg>> waitMap;

    /**
     * Holds only the set started most recently, so cancel stops that banner's animation and not
     * earlier ones.
     */
    private AnimatorSet animatorSet;

    public GiftManager(Context context, LinearLayout giftGroup) {
        this.maxCount = 2;
        waitArr = new ArrayList<>();
        waitMap = new HashMap<>();

        this.context = context;
        this.giftGroup = giftGroup;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }


    /*
     * 礼物通知动画
     * */
    public void showGift(final GiftMsg msg) {
        // Slots are counted as children of giftGroup, so any child added elsewhere also takes one;
        // a full group queues the message as is, and showNext later routes it by its type.
        if (giftGroup.getChildCount() >= maxCount) {
            waitArr.add(msg);
            return;
        }

        final View giftView = getNewGiftView(msg);
        ImageView ivAvatar = giftView.findViewById(R.id.iv_gift_avatar);
        GlideImgManager.loadCircleImage(context, msg.getAvatar(), ivAvatar, R.drawable.ic_default_head);
        TextView tvTitle = giftView.findViewById(R.id.tv_title);

        Spanny titleSpan = new Spanny();
        // With a people count the title reads 恭喜 + title + 名用户; otherwise it reads 恭喜用户 + title,
        // with the title in yellow either way.
        if (msg.getNumberPeople() > 0) {
            titleSpan.append("恭喜", new ForegroundColorSpan(Color.WHITE));
            titleSpan.append(msg.getTitle(), new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
            titleSpan.append("名用户", new ForegroundColorSpan(Color.WHITE));
        } else {
            titleSpan.append("恭喜用户", new ForegroundColorSpan(Color.WHITE));
            titleSpan.append(msg.getTitle(), new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
        }
        tvTitle.setText(titleSpan);

        TextView tvDesp = giftView.findViewById(R.id.tv_desp);
        Spanny despSpan = new Spanny();
        despSpan.append("第" + msg.getRound() + "局", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
        despSpan.append("赢得金币", new ForegroundColorSpan(Color.WHITE));
        tvDesp.setText(despSpan);

        final NumberAnimTextView tvAmount = giftView.findViewById(R.id.tv_gift_amount);
        tvAmount.setDuration(1500);


        giftGroup.addView(giftView);
        // Measuring with unspecified specs gives the banner its natural width before layout. The
        // slide starts from that negative width, so the banner begins fully off the left edge.
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        giftView.measure(w, h);
        int width = giftView.getMeasuredWidth();   //宽尺寸
        int height = giftView.getMeasuredHeight(); //高尺寸

        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(giftView, "translationX", -giftView.getMeasuredWidth(), 0);
        objectAnimator1.setDuration(300);
        objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The amount starts counting only once the banner has arrived, over the 1500 ms
                // set above.
                tvAmount.setNumberString(String.valueOf(msg.getAmount()));
            }
        });


        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(giftView, "scaleY", 1.0f, 0.0f);
        objectAnimator2.setDuration(300);
        objectAnimator2.setInterpolator(new AccelerateInterpolator());
        objectAnimator2.setStartDelay(6000);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(giftView, "alpha", 1.0f, 0.0f);
        objectAnimator3.setDuration(300);
        // The fade starts 6000 ms after the set begins, alongside the 300 ms slide. The set
        // therefore ends at 6300 ms, when showNext removes the banner.
        objectAnimator3.setStartDelay(6000);
        animatorSet.play(objectAnimator1).with(objectAnimator3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showNext(giftView);
            }
        });
        animatorSet.start();

    }

    /*礼物View*/
    private View getNewGiftView(GiftMsg giftMsg) {
        // With no parent the inflated root has no layout params, so wrap-content params with a 10
        // px top margin are set before it joins the group.
        View giftView = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
        ImageView ivGiftAvatar = giftView.findViewById(R.id.iv_gift_avatar);

        ivGiftAvatar.setTag(System.currentTimeMillis());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        giftView.setLayoutParams(lp);
        return giftView;
    }


    /*
     * 发送礼物动画
     * */
    static final int DISSMISS_TIME = 2000;

    public void showSendGift(final GiftMsg msg) {
        // A message merged into a banner already on screen needs no view of its own.
        if (notifiAnimation(msg)) {
            return;
        }

        if (giftGroup.getChildCount() >= maxCount) {
            // A full group stores the message by user and gift; only the first message of each key
            // also takes a place in waitArr.
            addToMap(msg);
            return;
        }

        final View giftView = getNewGiftView(msg);
        // The root's plain tag holds the message that notifiAnimation matches against and
        // replaces.
        giftView.setTag(msg);
        ImageView ivAvatar = giftView.findViewById(R.id.iv_gift_avatar);
        GlideImgManager.loadCircleImage(context, msg.getAvatar(), ivAvatar, R.drawable.ic_default_head);
        ImageView mImgGift = giftView.findViewById(R.id.mImgGift);
        // Gift ids 1 to 7 choose the icon; any other id keeps whatever image the layout supplies.
        switch (msg.getGiftId()) {
            case 1:
                mImgGift.setImageResource(R.drawable.ic_gift_love);
                break;
            case 2:
                mImgGift.setImageResource(R.drawable.ic_gift_bear);
                break;
            case 3:
                mImgGift.setImageResource(R.drawable.ic_gift_bbtang);
                break;
            case 4:
                mImgGift.setImageResource(R.drawable.ic_gift_meigui);
                break;
            case 5:
                mImgGift.setImageResource(R.drawable.ic_gift_reqiqiu);
                break;
            case 6:
                mImgGift.setImageResource(R.drawable.ic_gift_mojing);
                break;
            case 7:
                mImgGift.setImageResource(R.drawable.ic_gift_jianianhua);
                break;
        }

        TextView tvTitle = giftView.findViewById(R.id.tv_title);
        tvTitle.setText(msg.getTitle());

        TextView tvDesp = giftView.findViewById(R.id.tv_desp);
        tvDesp.setText(msg.getContent());

        final NumberAnimTextView tvAmount = giftView.findViewById(R.id.tv_gift_amount);
        tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        tvAmount.setDuration(1500);


        giftGroup.addView(giftView);
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        giftView.measure(w, h);
        int width = giftView.getMeasuredWidth();   //宽尺寸
        int height = giftView.getMeasuredHeight(); //高尺寸

        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(giftView, "translationX", -giftView.getMeasuredWidth(), 0);
        objectAnimator1.setDuration(300);
        objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // If getmNumEnd is not an int, end stays -1 and the count always runs. If a merge
                // during the slide already raised the count, say to 5, a message of 3 does not
                // restart it, because 3 > 5 is false.
                String numend = tvAmount.getmNumEnd();
                int end = -1;
                try {
                    end = Integer.parseInt(numend);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msg.getAmount() > end) {
                    // Counts from 1 up to the message's amount.
                    tvAmount.setNumberString("1", String.valueOf(msg.getAmount()));
                }
            }
        });


        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(giftView, "alpha", 1.0f, 0.0f);
        objectAnimator3.setDuration(300);

        DismissRunnable runnable = new DismissRunnable(objectAnimator3);
        // The dismiss runnable is kept under srl_tag so notifiAnimation can remove and repost it,
        // restarting the wait.
        giftView.setTag(R.id.srl_tag, runnable);
        animatorSet.play(objectAnimator1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The 2000 ms wait starts only after the slide ends and restarts on each merge, so
                // a banner lives at least 300 + 2000 + 300 ms.
                giftView.postDelayed(runnable, DISSMISS_TIME);
            }
        });

        objectAnimator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // showNext runs when the fade completes, not when the set ends, because this set
                // holds only the slide.
                showNext(giftView);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    /**
     * Returns true when newMsg was absorbed by a banner on screen with the same user id and gift
     * id. Views whose tag is not a GiftMsg, such as round-win banners whose root has no tag, are
     * skipped. An amount of 1 returns false, so it gets its own banner.
     */
    private boolean notifiAnimation(GiftMsg newMsg) {
        if (newMsg != null) {
            int count = giftGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = giftGroup.getChildAt(i);
                GiftMsg msg = null;
                if (view != null) {
                    try {
                        msg = (GiftMsg) view.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (msg != null && TextUtils.equals(msg.getUserId(), newMsg.getUserId()) && msg.getGiftId() == newMsg.getGiftId()) {
                    if (newMsg.getAmount() == 1) {
                        return false;
                    } else {
                        // A count no higher than the one shown only restarts the wait and stores
                        // the new message, leaving the number alone; for example, showing 5 and
                        // receiving 4 keeps 5 on screen but tags 4.
                        if (msg.getAmount() >= newMsg.getAmount()) {
                            DismissRunnable runnable = (DismissRunnable) view.getTag(R.id.srl_tag);
                            if (runnable != null) {
                                view.removeCallbacks(runnable);
                                view.postDelayed(runnable, DISSMISS_TIME);
                            }
                            view.setTag(newMsg);
                        } else if (msg.getAmount() != newMsg.getAmount()) {
                            DismissRunnable runnable = (DismissRunnable) view.getTag(R.id.srl_tag);
                            if (runnable != null) {
                                view.removeCallbacks(runnable);
                                view.postDelayed(runnable, DISSMISS_TIME);
                            }
                            view.setTag(newMsg);

                            NumberAnimTextView tvAmount = view.findViewById(R.id.tv_gift_amount);
                            tvAmount.setNumberString(String.valueOf(msg.getAmount()), String.valueOf(newMsg.getAmount()));

                            scaleView(tvAmount);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both axes scale from 0.6 up to 1.0 and settle at 0.9 in 200 ms; each call restarts from 0.6.
     */
    private void scaleView(View view) {
        //动画scale
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1.0f, 0.9f);
        scaleX.setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1.0f, 0.9f);
        scaleY.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }


    /**
     * Each removed banner frees one slot, so only one waiting message is taken per call.
     */
    private void showNext(View giftView) {
        giftGroup.removeView(giftView);

        if (waitArr.size() > 0) {
            GiftMsg msg = waitArr.get(0);
            waitArr.remove(msg);
            // For type 1 the key's group supplies its newest entry and the whole group is dropped,
            // so older counts are never shown. If amounts 1, 2 and 3 queued under one key, only 3
            // is passed on, and showSendGift may still merge or requeue it.
            if (msg.getType() == 1) {
                String key = getKey(msg);
                List<GiftMsg> list = waitMap.get(getKey(msg));
                if (list != null && list.size() > 0) {
                    msg = list.get(list.size() - 1);
                    waitMap.remove(key);
                }
                showSendGift(msg);
            } else {
                showGift(msg);
            }
        }
    }

    /**
     * waitMap is emptied too, so later messages of any key are queued in waitArr again.
     */
    public void clearAll() {
        waitArr.clear();
        waitMap.clear();
        giftGroup.removeAllViews();
    }


    /*缓存数据*/
    private void addData(GiftMsg msg) {
        // Type 1 messages go to the keyed groups, others straight to waitArr.
        if (msg.getType() == 1) {
            addToMap(msg);
        } else {
            waitArr.add(msg);
        }
    }

    //移除头部
    private GiftMsg getData() {
        // ArrayList.get(0) throws on an empty list, so callers must check waitArr first.
        GiftMsg msg = waitArr.get(0);
        waitArr.remove(msg);
        return msg;
    }

    private void addToMap(GiftMsg msg) {
        // Only the first message of a key adds an entry to waitArr, so waitArr holds one place per
        // key whatever the group size. For example, three sends of one gift by one user while full
        // give one waitArr entry and a group of three.
        String key = getKey(msg);
        if (waitMap.containsKey(key)) {
            List<GiftMsg> list = waitMap.get(key);
            if (list != null) {
                list.add(msg);
            } else {
                list = new ArrayList<>();
                list.add(msg);
            }
        } else {
            List<GiftMsg> list = new ArrayList<>();
            list.add(msg);
            waitMap.put(key, list);
            waitArr.add(msg);
        }
    }

    private GiftMsg getMapNext(String key) {
        // Takes the oldest entry of the group and drops the key once it is empty; returns null for
        // an unknown or empty key.
        List<GiftMsg> list = waitMap.get(key);
        if (list != null && list.size() > 0) {
            GiftMsg msg = list.get(0);
            list.remove(msg);
            if (list.size() == 0) {
                waitMap.remove(key);
            }
            return msg;
        }
        return null;
    }

    private String getKey(GiftMsg msg) {
        // Joins user id and gift id with an underscore, so user "u1" with gift 3 gives "u1_3".
        return msg.getUserId() + "_" + msg.getGiftId();
    }

    private void clear() {
        waitArr.clear();
        waitMap.clear();
    }

    /**
     * Wraps the fade so the same Runnable instance can be removed and reposted on the view, which
     * is how merges extend a banner's life.
     */
    private class DismissRunnable implements Runnable {
        ObjectAnimator objectAnimator;

        DismissRunnable(ObjectAnimator objectAnimator) {
            this.objectAnimator = objectAnimator;

        }

        @Override
        public void run() {
            objectAnimator.start();
        }
    }

}
