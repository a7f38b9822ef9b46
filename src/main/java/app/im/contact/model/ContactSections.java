package app.im.contact.model;

import com.zd.app.im.model.entity.Friends;

import java.util.List;

/**
 * The registered users among the phone contacts the app uploaded: those the user already
 * follows (fans) and the others (notFans).
 */
public class ContactSections {
    public List<Friends> fans;
    public List<Friends> notFans;
}
