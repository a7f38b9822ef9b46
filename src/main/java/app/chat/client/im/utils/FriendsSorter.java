package app.chat.client.im.utils;

import com.zd.app.im.model.entity.Friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.PinyinHelper;
import io.reactivex.Observable;

/**
 * Orders friends A to Z by the first letter of the name shown (remark, else nickname), the ones
 * whose name starts with no letter last under "#", as the A-Z index of the lists expects.
 */
public final class FriendsSorter {
    private FriendsSorter() {
    }

    public static <T extends Friends> Observable<List<T>> sort(List<T> friends) {
        return Observable.fromCallable(() -> {
            List<T> sorted = new ArrayList<>(friends);
            for (T f : sorted) {
                String name = f.remarkName != null && !f.remarkName.isEmpty() ? f.remarkName : f.nickName;
                String letter = PinyinHelper.getFirstLetter(PinyinHelper.toPinyin(name == null ? "" : name));
                f.firstPinyin = letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
            }
            Collections.sort(sorted, (a, b) -> {
                boolean ha = "#".equals(a.firstPinyin);
                boolean hb = "#".equals(b.firstPinyin);
                return ha != hb ? (ha ? 1 : -1) : a.firstPinyin.compareTo(b.firstPinyin);
            });
            return sorted;
        });
    }
}
