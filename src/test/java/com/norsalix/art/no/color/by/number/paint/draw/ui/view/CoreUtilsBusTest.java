/*
 * Checks that the app's bus entry points act as one bus. The first test registers a subscriber
 * through MessageBus and one with the older annotation through EventBusHelper, then posts through
 * both getDefault and getInstance. Each subscriber is expected to get only the events whose type
 * matches a parameter, and nothing after it is unregistered. The second test expects the LiveData
 * channels found by key through EventBus2 and LiveDataBus to be shared between them and kept apart
 * by key, and expects ToolApi calls to return one shared channel.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsBusTest {

    public static class Screen {
        final List<String> received = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMsg(MsgBean bean) {
            received.add(bean.msg);
        }

        @Subscribe
        public void onText(String text) {
            received.add(text);
        }
    }

    public static class LegacyScreen {
        final List<String> received = new ArrayList<>();

        @EventSubscriber(threadMode = ThreadMode.MAIN)
        public void onMsg(MsgBean bean) {
            received.add(bean.msg);
        }
    }

    @Test
    public void messagePostedUnderAnyNameReachesSubscribersOfEveryAnnotation() {
        Screen screen = new Screen();
        LegacyScreen legacy = new LegacyScreen();
        MessageBus.getInstance().register(screen);
        EventBusHelper.getInstance().register(legacy);

        // No looper idling follows these posts, so the assertions expect every delivery, MAIN mode
        // included, to be done before post returns; Robolectric runs the test on the main thread.
        MessageBus.getDefault().post(new MsgBean(MsgBean.DELETE_ARTWORK, "a.png"));
        MessageBus.getInstance().post("hasData");
        MessageBus.getInstance().unregister(screen);
        MessageBus.getInstance().post(new MsgBean(MsgBean.DRAW_NEW_ARTWORK, "b.png"));
        EventBusHelper.getInstance().unregister(legacy);

        // screen misses the post made after its unregister; legacy gets both MsgBeans but not the
        // String, since it has no String method.
        assertEquals(List.of(MsgBean.DELETE_ARTWORK, "hasData"), screen.received);
        assertEquals(List.of(MsgBean.DELETE_ARTWORK, MsgBean.DRAW_NEW_ARTWORK), legacy.received);
    }

    public interface ToolApi {
        MutableLiveData<Integer> watchAdSureClick();
    }

    @Test
    public void valuePostedOnAChannelReachesItsObserverUnderEveryName() {
        List<Object> received = new ArrayList<>();
        Observer<Object> observer = received::add;
        EventBus2.instance.get("BUY_EVENT").observeForever(observer);
        LiveDataBus.INSTANCE.with("BUY_EVENT").postValue(true);
        EventBus2.INSTANCE.getChannel("color_buy_tool").postValue("bomb_package");
        // postValue only queues the value for the main thread, and idling the paused Robolectric
        // looper delivers it; the color_buy_tool value must not reach the BUY_EVENT observer.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus2.instance.get("BUY_EVENT").removeObserver(observer);
        assertEquals(List.of(true), received);

        List<Integer> clicks = new ArrayList<>();
        EventBus2.INSTANCE.get(ToolApi.class).watchAdSureClick().observeForever(clicks::add);
        EventBus2.INSTANCE.get(ToolApi.class).watchAdSureClick().postValue(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), clicks);
    }
}
