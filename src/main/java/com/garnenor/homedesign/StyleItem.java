/*
 * Fixed catalog of decoration styles: seven groups keyed 0 to 6, each with three numbered styles,
 * plus localized group names in the same order. getStyleNames gives the labels by position, and
 * getStyleGroups builds a fresh map on every call. flattenStyles turns that map into one list, and
 * findStyleById searches it.
 */
package com.garnenor.homedesign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StyleItem {

    /**
     * Ids run from 100 to 122, with 110 and 121 unused; the order inside a group does not follow
     * id order.
     */
    public int styleId;
    public String name;

    public StyleItem (int styleId, String name)
    {
        this.styleId = styleId;
        this.name = name;
    }

    /**
     * The list holds seven labels whose positions match group keys 0 to 6; for example, index 1,
     * natural_material, pairs with Rustic, Farmhouse and Craftsman.
     */
    static public List getStyleNames(StylesActivity activity)
    {
        List styleNames = new ArrayList<String>();

        styleNames.add(  activity.getString(R.string.contemporary));
        styleNames.add(  activity.getString(R.string.natural_material) );
        styleNames.add(   activity.getString(R.string.timeless));
        styleNames.add( activity.getString(R.string.luxury) );
        styleNames.add( activity.getString(R.string.excentric) );
        styleNames.add( activity.getString(R.string.fresh) );
        styleNames.add( activity.getString(R.string.fun) );

        return  styleNames;
    }

    static public Map getStyleGroups()
    {
        // A new map is built on each call, so a caller can change the result without affecting
        // later calls.
        Map styles = new HashMap<Integer, List<StyleItem>>();

        List<StyleItem> style0 = new ArrayList<StyleItem>();
        style0.add(new StyleItem(104, "Minimalist" ));
        style0.add(new StyleItem(105, "Clean" ));
        style0.add(new StyleItem(106, "Urban" ));
        styles.put(0, style0);

        List<StyleItem> style1 = new ArrayList<StyleItem>();
        style1.add(new StyleItem(102, "Rustic" ));
        style1.add(new StyleItem(103, "Farmhouse" ));
        style1.add(new StyleItem(101, "Craftsman" ));
        styles.put(1, style1);

        List<StyleItem> style2 = new ArrayList<StyleItem>();
        style2.add(new StyleItem(107, "Transitional" ));
        style2.add(new StyleItem(111, "Traditional" ));
        style2.add(new StyleItem(109, "Classic" ));
        styles.put(2, style2);

        List<StyleItem> style3 = new ArrayList<StyleItem>();
        style3.add(new StyleItem(112, "Sophisticated" ));
        style3.add(new StyleItem(113, "Glamour" ));
        style3.add(new StyleItem(114, "Audacious" ));
        styles.put(3, style3);

        List<StyleItem> style4 = new ArrayList<StyleItem>();
        style4.add(new StyleItem(116, "Boho" ));
        style4.add(new StyleItem(115, "Eclectic" ));
        style4.add(new StyleItem(108, "Refined" ));
        styles.put(4, style4);

        List<StyleItem> style5 = new ArrayList<StyleItem>();
        style5.add(new StyleItem(117, "Coastal" ));
        style5.add(new StyleItem(118, "Cape Cod" ));
        style5.add(new StyleItem(100, "Cottage" ));
        styles.put(5, style5);

        List<StyleItem> style6 = new ArrayList<StyleItem>();
        style6.add(new StyleItem(119, "Asian Zen" ));
        style6.add(new StyleItem(120, "Versailles" ));
        style6.add(new StyleItem(122, "Pirates" ));
        styles.put(6, style6);

        return styles;
    }

    /**
     * Concatenates the groups in the map's iteration order, which a HashMap does not promise to be
     * by key. For getStyleGroups' map it yields 21 items.
     */
    static public List flattenStyles(Map styles)
    {
        List list = new ArrayList();
        Iterator it = styles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            List<StyleItem> groupStyles = (List<StyleItem>) pair.getValue();
            for (StyleItem style : groupStyles)
            {
                list.add(style);
            }
        }
        return list;
    }

    /**
     * Rebuilds the whole map on each call and returns the first match or null; for example, 122
     * gives Pirates and 110 gives null.
     */
    static public StyleItem findStyleById(int styleId)
    {
        Map styles = getStyleGroups();
        Iterator it = styles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            List<StyleItem> groupStyles = (List<StyleItem>) pair.getValue();
            for (StyleItem style : groupStyles)
            {
                if (style.styleId == styleId) return style;
            }
        }
        return null;
    }

}
