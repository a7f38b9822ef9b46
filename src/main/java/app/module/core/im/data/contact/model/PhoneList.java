package app.module.core.im.data.contact.model;

import com.zd.app.im.utils.ContactData;

import java.util.ArrayList;
import java.util.List;

import app.im.contact.model.ContactTagCollection;

/**
 * The phone numbers of the phone book's entries, uploaded to find which of them use the app.
 */
public class PhoneList extends ContactTagCollection {

    public PhoneList(List<ContactData.Contact> contacts) {
        super(new ArrayList<>());
        for (ContactData.Contact contact : contacts) {
            if (contact.value != null && !tags.contains(contact.value)) {
                tags.add(contact.value);
            }
        }
    }
}
