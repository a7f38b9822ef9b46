/*
 * Renders a location chat message as its address text inside a sent or received bubble, and opens
 * a map page on a content click. bindContent stores the message body and shows its address.
 * onContentClick reads latitude, longitude and address from that stored body, so it relies on
 * bindContent having run first.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.zd.app.im.pojo.MapInfo;
import com.zd.app.im.ui.fragment.map.MapFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;

public class ConRowLocation extends BaseConRow {

    public TextView locationText;
    /**
     * Null until bindContent assigns it.
     */
    public MessageBody messageBody;

    public ConRowLocation(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    public void onContentClick() {
        // Builds a Baidu LatLng from the body's coordinates and passes it, with the address, as
        // the parameter for MapFragment through the fragment's targetFragment4P.
        LatLng latLng = new LatLng(messageBody.getLatitude(), messageBody.getLongitude());
        MapInfo mapMessage = new MapInfo(latLng, messageBody.getAddress());
        fragment.targetFragment4P(MapFragment.class.getName(), mapMessage);
    }

    @Override
    public void findViews() {
        locationText = findViewById(R.id.map_location);
        bubbleLayout = findViewById(R.id.location_bubble);

    }

    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ?
                R.layout.row_received_location : R.layout.row_sent_location, this);
    }

    @Override
    public void bindContent() {
        messageBody = message.getBody();
        locationText.setText(messageBody.getAddress());
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }
}
