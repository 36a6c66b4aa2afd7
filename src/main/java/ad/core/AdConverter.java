package ad.core;

import java.util.ArrayList;
import java.util.List;

/** Turns a network's loaded ads into the app's AdItems, one for each, in order. */
public final class AdConverter {
    public interface AdMapper<S, R> {
        R map(S source);
    }

    private AdConverter() {
    }

    public static <S, R> List<R> convert(List<S> list, AdMapper<S, R> mapper) {
        List<R> items = new ArrayList<>();
        if (list == null) return items;
        for (S source : list) {
            R item = mapper.map(source);
            if (item != null) items.add(item);
        }
        return items;
    }
}
