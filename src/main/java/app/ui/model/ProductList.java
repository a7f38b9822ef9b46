/*
 * Holds the list of ProductItem entries, which getItems returns as is.
 */
package app.ui.model;

import java.util.List;

public class ProductList {
    public List<ProductItem> items;

    public List<ProductItem> getItems() {
        return items;
    }
}
