/*
 * Groups the three parts of a shop filter, each as its own nested holder: a Category by id, an
 * Area, and a Sorter by type. All values are Strings stored as given, and any part may be null,
 * since the constructors and setters store their arguments without checks.
 */
package com.zd.app.zenmelix.bean;

/** 线下商家筛选条件: category, area (province, city, distance), sort order. */
public class FilterBean {
    public FilterBean(Category category, Area area, Sorter sorter) {
        this.category = category;
        this.area = area;
        this.sorter = sorter;
    }

    public Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Area area;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Sorter sorter;

    public Sorter getSorter() {
        return sorter;
    }

    public void setSorter(Sorter sorter) {
        this.sorter = sorter;
    }

    /**
     * Identifies the category only by its id String.
     */
    public static class Category {
        public Category(String id) {
            this.id = id;
        }

        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Area {
        /**
         * Arguments are stored by position: the first becomes city, the second county, the third
         * distance.
         */
        public Area(String city, String county, String distance) {
            this.city = city;
            this.county = county;
            this.distance = distance;
        }

        public String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String county;

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        /**
         * The distance is kept as text; nothing here parses or checks it.
         */
        public String distance;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    public static class Sorter {
        public Sorter(String type) {
            this.type = type;
        }

        /**
         * The sort order is a raw String with no fixed set of values here.
         */
        public String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
