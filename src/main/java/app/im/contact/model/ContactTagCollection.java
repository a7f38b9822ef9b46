package app.im.contact.model;

import java.util.List;

/**
 * Phone numbers of the phone contacts, sent to find which belong to registered users.
 */
public class ContactTagCollection {
    public List<String> tags;

    public ContactTagCollection(List<String> tags) {
        this.tags = tags;
    }
}
