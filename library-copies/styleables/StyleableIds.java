/*
 * Gathers attribute ids into five public static arrays, one per attribute group; the class has
 * only static members and no instance state.
 */
package styleables;

// Attribute id arrays used for styled attribute lookups.
public abstract class StyleableIds {
   
	public static final int[] mainAttrs = {16842960, 2130968974, 2130969038, 2130969051, 2130969253, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969586};
	public static final int[] buttonAttrs = {16842755, 16843245, 2130968644, 2130969490};
	public static final int[] colorAttrs = {16844014, 2130968578, 2130969419, 2130969902};
	public static final int[] hintAttrs = {2130969671};
	/**
	 * The id 16842960 also appears in mainAttrs, so both groups include that attribute.
	 */
	public static final int[] layoutAttrs = {16842753, 16842960, 2130969592};
    
}
