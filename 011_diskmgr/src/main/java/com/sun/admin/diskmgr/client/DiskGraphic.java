package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Compare;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 ** This class implements the Graphic View.  It is used by the
 ** SlicePropDialog to provide visual feedback on the state of the disk
 ** being edited.
 **
 ** See also:
 **	com.sun.admin.diskmgr.client.SlicePropDialog
 **	com.sun.admin.diskmgr.client.DiskGraphicBtnPanel
 **/
public
class DiskGraphic extends JPanel {
    /* This is the number of slices in the Slice list */
    public static final int NUM_SLICES = 8;

    private final static Dimension GRAPHIC_DIM = new Dimension(280, 80);
    ResourceBundle bundle;

    VDiskMgr theApp;
    boolean bShowPreviewText;
    JPanel diskPanel;
    TopPanel topPanel;
    FlowArea overlapFA;

    private Vector vPanels;	// Slice panels
    private DiskData diskData;	// Disk data
    private SliceData sliceData;// Slice data
    private float capacity;	// Capacity of disk in MB
    public GridBagConstraints gbc;

/**
   Constructor.

   @param  theApp	The reference to the disk manager tool
   @param  diskData	The disk information
   @param	sliceData	The slice data
   @param	bShowPreviewText	Flag indicating whether or not the top panel
   should contain the preview text
   **/
    public
    DiskGraphic(VDiskMgr theApp, DiskData diskData,
		SliceData sliceData, boolean bShowPreviewText) {
	this.theApp = theApp;
	// The bundle must be loaded before layoutGraphic, which reads resource strings for the flow
	// area and sub-panels.
	bundle = theApp.getResourceBundle();
	this.diskData = diskData;
	this.sliceData = sliceData;
	// Capacity is in megabytes and is the divisor for every slice panel's weight, so it must be
	// set before layoutGraphic builds any panel. A zero capacity makes the float weights infinite
	// or NaN.
	capacity = diskData.computeDiskCapacity() / 1000000L;
	this.bShowPreviewText = bShowPreviewText;

	setBorder(new LineBorder(Color.darkGray));

	gbc = new GridBagConstraints();
	setLayout(new GridBagLayout());

	layoutGraphic(diskData);

	// This must run after layoutGraphic, because getMaxGraphicSize measures overlapFA, which only
	// layoutGraphic creates.
	setPreferredSize(getMaxGraphicSize());
    }

	/**
	 * Get the maximum dimension of the graphic (if the text GUI elements
	 * wrap, clipping could occur if the preferred size is not set correctly)
	 *
	 * @return	The maximum size the graphic can ever be.
	 */
    private
    Dimension getMaxGraphicSize() {
	// Create the two panels which contain text only GUI elements.
	TopPanel tp = new TopPanel(this, bShowPreviewText);
	KeyPanel kp = new KeyPanel(this);

	// Allow the width to be as wide as is necessary to show the text GUI 
	// elements without wrapping.
	int graphicWidth = Math.max(Math.max(GRAPHIC_DIM.width,
	    tp.getPreferredSize().width), kp.getPreferredSize().width);
	// The size covers the overlap message as well as the graphic, so switching between the two
	// layouts does not change the preferred size.
	int faWidth = overlapFA.getPreferredSize().width;
	int width = Math.max(faWidth, graphicWidth);

	// Allow the height to be as tall as possible without wrapping the 
	// text GUI elements.
	int graphicHeight = GRAPHIC_DIM.height;
	graphicHeight += tp.getPreferredSize().height;
	graphicHeight += kp.getPreferredSize().height;
	// Padding.
	graphicHeight += 24;
	int faHeight = overlapFA.getPreferredSize().height;
	int height = Math.max(faHeight, graphicHeight);

	return new Dimension(width, height);
    }

    public
    void layoutGraphic(DiskData diskData) {
	// The panel is rebuilt on every call from preview and reset; clearing first keeps components
	// from stacking up.
	removeAll();
	
	diskPanel = new JPanel();
	diskPanel.setBorder(LineBorder.createBlackLineBorder());
	diskPanel.setBackground(Color.black);
	diskPanel.setLayout(new GridBagLayout());
	
	// The function returns a vector of SlicePanels.
	vPanels = createSlicePanels(diskData);
    
	// The flow area is created even when it is not shown, because getMaxGraphicSize measures it.
	overlapFA = new FlowArea(
			ResourceStrings.getString(bundle, "NoGraphicFA"),
			35);

	// Overlapping slices cannot be drawn as adjacent columns, so the whole graphic is replaced by
	// a message.
	if (!diskData.hasSliceOverlap()){
	    topPanel = new TopPanel(this, bShowPreviewText);
	    Constraints.constrain(this, topPanel,
				  0, 0, 1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 3, 12, 0, 12);

		// The function lays out the slice panels
	    layoutPanels(vPanels);

	    diskPanel.setPreferredSize(GRAPHIC_DIM);
	    Constraints.constrain(this, diskPanel,
				  0, 1, 1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 
				  0, 12, 0, 12);

	    Constraints.constrain(this, new KeyPanel(this), 0, 2, 
				  1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 
				  0, 12, 0, 12);
			
	}
	else{
	    Constraints.constrain(this, overlapFA, 0, 0, 1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 
				  0, 12, 0, 12);
	}
    }

    protected
    Vector createSlicePanels(DiskData diskData) {
	Vector vPanels = new Vector();

	// Add the slice panels
	Enumeration allSlices = diskData.getVSlices().elements();
	while (allSlices.hasMoreElements()) {
	    SliceData oneSlice = (SliceData)allSlices.nextElement();

	    // Skip empty slices other than the backup slice (tag 5).
	    if ((oneSlice.computeSize() == 0.0f)
		    && (oneSlice.getTag() != 5)) {
		continue;
	    }
	    vPanels.addElement(new SlicePanel(this, oneSlice));
	}

	// Add the free range panels
	Enumeration freeCylRanges = diskData.getFreeCylRanges().elements();
	while (freeCylRanges.hasMoreElements()) {
	    int[] range = (int[])freeCylRanges.nextElement();
	    vPanels.addElement(new SlicePanel(this, range));
	}

	return vPanels;
    }

    public
    void layoutPanels(Vector vPanels) {

	// Sort the panels by start cylinder.
	sortSlicePanels(vPanels);

	// Remove all panels from the disk panel.
	diskPanel.removeAll();

	// Add all of the slice panels
	boolean bNonBackupSlice = false;
	int col = 0;
	Enumeration allPanels = vPanels.elements();
	while (allPanels.hasMoreElements()) {
	    SlicePanel panel = (SlicePanel)allPanels.nextElement();

	    // Lay out the non-backup slices.
	    if (!panel.isBackup()) {
		bNonBackupSlice = true;

		// Each non-backup panel gets the next column. Its weight (its share of disk capacity) sets
		// its share of the width.
		Constraints.constrain(diskPanel, panel,
				      col++, 0, 1, 1, 
				      GridBagConstraints.BOTH,
				      GridBagConstraints.WEST,
				      panel.getWeight(), 1.0f, 0, 0, 0, 0);
	    }
	    else {
		// A backup slice is laid out differently than all other slices.
		panel.setPreferredSize(new Dimension(280, 12));

		// The backup strip sits in row 1 and spans vPanels.size() columns. That is at least the
		// number of columns used in row 0.
		Constraints.constrain(diskPanel, panel,
				      0, 1, 
				      vPanels.size(), 1,
				      GridBagConstraints.HORIZONTAL,
				      GridBagConstraints.WEST,
				      1.0f, 0.0f, 0, 0, 0, 0);
	    }
	}
	// Add the dummy component if the disk is empty
	if (!bNonBackupSlice) {
	    // With no non-backup panel, one free-range panel covers the whole disk. For example, 1000
	    // cylinders gives the range 0..999. The field diskData is used here, not the value passed
	    // to layoutGraphic.
	    int[] range = new int[2];
	    range[0] = 0;
	    range[1] = diskData.getSolarisCylinders() - 1;

	    SlicePanel panel = new SlicePanel(this, range);
	    panel.setMinimumSize(new Dimension(280, 20));
	    Constraints.constrain(diskPanel, panel, 0, 0, 1, 1, 
				  GridBagConstraints.BOTH,
				  GridBagConstraints.WEST,
				  1.0f, 1.0f, 0, 0, 0, 0);
	}

    }

    public
    void preview(int startCyl, int endCyl) {
	
	// Update cloned slices with new cylinder info.
	DiskData diskData= (DiskData)this.diskData.clone();
	// After sorting by partition, elementAt(partition) is taken as the slice with that partition
	// number.
	diskData.sortSlicesByPartition();
	SliceData sliceData= (SliceData)diskData.getVSlices().elementAt(
						this.sliceData.getPartition());
	sliceData.setStartCylinder(startCyl);
	sliceData.setEndCylinder(endCyl);

	// A preview that would overlap is ignored and leaves the current graphic as it is.
	if (diskData.hasSliceOverlap()) return;	

	// This also replaces the vPanels field with panels built from the clone. Neighbour lookups
	// then see the previewed layout until reset.
	layoutGraphic(diskData);
	
	Vector vPanels= createSlicePanels(diskData);
	layoutPanels(vPanels);
	
	validate();
	repaint();
    }

    public
    void reset() {
	// Rebuilding from the unmodified field restores both the picture and vPanels.
	layoutGraphic(diskData);

	layoutPanels(vPanels);

	validate();
	repaint();
    }

    private
    int getSlicePanelIndex(SliceData sd) {
	// A slice that is not found gives -1, so neither neighbour lookup returns a panel.
	int index=-1;
	for (int i = 0; i < vPanels.size(); i++) {
	    SliceData d = ((SlicePanel)vPanels.elementAt(i)).getSliceData();
	    // Free-range panels have no slice data and never match.
	    if (d == null) continue;
	    if (d.equals(sd)) {
		index=i;
		break;
	    }
	}
	return index;
    }

/**
   Find the previous slice panel for calculating the previous start cylinder.
   
   @param	sd	The slice data to find the previous slice panel relative to.
   
   @return	The previous slice panel or null if it cannot be found.
   **/
    protected
    SlicePanel getPreviousSlicePanel(SliceData sd) {

	// Get the previous panel.
	int panelIndex = getSlicePanelIndex(sd) - 1;
	SlicePanel result = null;
	if (panelIndex >= 0) {
	    result = (SlicePanel)vPanels.elementAt(panelIndex);
	}
	return result;

    }

/**
   Find the next slice panel for calculating the next end cylinder.
   
   @param	sd	The slice data to find the next slice panel relative to.
   
   @return	The next slice panel or null if it cannot be found.
   **/
    protected
    SlicePanel getNextSlicePanel(SliceData sd) {

	// Get the next panel.
	int index = getSlicePanelIndex(sd);
	int panelIndex = index + 1;
	SlicePanel result = null;
	if (index >= 0 && panelIndex < vPanels.size()) {
	    result = (SlicePanel)vPanels.elementAt(panelIndex);
	}
	return result;

    }

    public
    int getPreviousStartCylinder(SliceData sd) {
	SlicePanel panel = getPreviousSlicePanel(sd);
	// The result is -1 unless the previous neighbour is a free range. Adjacent slices and a
	// missing neighbour both give -1.
	int result = -1;
	if (panel != null && panel.getSliceData() == null) {
	    result = panel.getStartCylinder();
	}
	return result;
    }

    public
    int getNextEndCylinder(SliceData sd) {
	SlicePanel panel = getNextSlicePanel(sd);
	// The result is -1 unless the next neighbour is a free range.
	int result = -1;
	if (panel != null && panel.getSliceData() == null) {
	    result = panel.getEndCylinder();
	}
	return result;
    }

    protected
    void sortSlicePanels(Vector v) {
	Sort.sort(v, new SortSlicePanelsByStartCyl());
    }

////////////////////////////////////////////////////////////////////////////////
// Private JPanel classes.
////////////////////////////////////////////////////////////////////////////////
/**
 ** Produces a panel representing a single slice.
 **/
    private static
    class SlicePanel extends JPanel {
	private final DiskGraphic owner;
	protected SliceData sliceData=null;
	protected JLabel label = new JLabel();
	protected float weight;
	protected int startCyl, endCyl;

	public
	SlicePanel(DiskGraphic owner, SliceData sliceData) {
	    this.owner = owner;
	    this.sliceData = sliceData;

	    startCyl = sliceData.getStartCylinder();
	    endCyl = sliceData.getEndCylinder();
	    computeWeight();

	    setLayout(new GridBagLayout());
	    setBorder(LineBorder.createBlackLineBorder());
	    setBackground(Color.gray);
	    label.setFont(Constants.PROPS_RO_VALUE_FONT);
	    label.setForeground(Color.black);
	    // Slices are labelled with their partition number; free ranges get no label.
	    label.setText(Short.toString(sliceData.getPartition()));
	    Constraints.constrain(this, label, 0, 0, 1, 1, 
				  GridBagConstraints.NONE,
				  GridBagConstraints.CENTER,
				  1.0f, 1.0f, 0, 0, 0, 0);
	    setToolTipText(makeToolTip());
	}

	public
	SlicePanel(DiskGraphic owner, int[] freeCylRange) {
	    this.owner = owner;

	    startCyl = freeCylRange[0];
	    endCyl = freeCylRange[1];
	    computeWeight();

	    setLayout(new GridBagLayout());
	    setBorder(LineBorder.createBlackLineBorder());
	    // White matches the key swatch drawn by KeyPanel next to the free-space label.
	    setBackground(Color.white);

	    setToolTipText(makeToolTip());
	}

	protected
	String makeToolTip() {
	    String t = ResourceStrings.getString(owner.bundle, "GraphicToolTip");
	    Object[] args = new Object[3];
	    args[0] = new Integer(startCyl).toString();
	    args[1] = new Integer(endCyl).toString();
	    // The size shown is the inclusive cylinder count converted to megabytes, e.g. 0..99 gives
	    // 100 cylinders.
	    float f = owner.diskData.cylinderToMB(endCyl - startCyl + 1);
	    String s = Content.formatSuffix(new Float(f).toString(),
		ResourceStrings.getString(owner.bundle, "Megabytes"));
	    args[2] = s;
	    return MessageFormat.format(t, args);
	}

	public
	SliceData getSliceData() {
	    return sliceData;
	}

	public
	int getStartCylinder() {
	    return startCyl;
	}

	public
	void setStartCylinder(int cyl) {
	    startCyl = cyl;
	    computeWeight();
	}

	public
	int getEndCylinder() {
	    return endCyl;
	}

	public
	void setEndCylinder(int cyl) {
	    endCyl = cyl;
	    computeWeight();
	}

	protected
	void computeWeight() {
	    // A range of more than one cylinder is counted inclusively, e.g. 10..19 gives 10
	    // cylinders. A range with start equal to end gives weight 0.
	    int numCyls = endCyl - startCyl;
	    if (numCyls > 0) {
		numCyls++;
	    }
	    // Weight is the fraction of disk capacity, e.g. 500 MB on a 2000 MB disk gives 0.25.
	    weight = owner.diskData.cylinderToMB(numCyls) / owner.capacity;
	}

	public
	float getWeight() {
	    return weight;
	}

	public
	boolean isBackup() {
	    // Tag 5 marks the backup slice.
	    if (sliceData != null && sliceData.getTag() == 5)
		return true;
	    return false;
	}
    }

    public
    class SortSlicePanelsByStartCyl implements Compare {
	public final
	int doCompare(Object o1, Object o2) {

	    int result = 0;

	    SlicePanel sp1 = (SlicePanel)o1;
	    SlicePanel sp2 = (SlicePanel)o2;
	    int startCyl1 = sp1.startCyl;
	    int startCyl2 = sp2.startCyl;

	    // Backup slices are moved to the end of the list.
	    if (sp1.isBackup() && sp2.isBackup()) {
		// Backup panels compare greater than everything else, so they sort to the end.
		result = 0;
	    } else if (sp1.isBackup()) {
		result = 1;
	    } else if (sp2.isBackup()) {
		result = -1;
	    } else if (startCyl1 > startCyl2) {
		result = 1;
	    } else if (startCyl1 < startCyl2) {
		result = -1;
	    } else {
	    	// Two non-backup panels with the same start cylinder, including a slice and a free
	    	// range, are reported as an error and then treated as equal.
	    	DiskMgrException dme = new DiskMgrException(
				"EXM_DM_GUI_DISKGRAPHIC");
		theApp.reportErrorException(dme);
	    }

	    return result;
	}
    }

/**
 ** Produces a descriptive panel above the disk graphic.
 **/
    private static
    class TopPanel extends JPanel {
	private final DiskGraphic owner;

	public
	    TopPanel(DiskGraphic owner, boolean bShowPreviewText) {
	    this.owner = owner;

	    setLayout(new GridBagLayout());

	    String txtTitle = ResourceStrings.getString(owner.bundle,
				"GraphicLabel");

	    // Contains the text label and flow area.
	    JPanel textPanel = new JPanel();
	    textPanel.setLayout(new GridBagLayout());

	    // Without preview text, textPanel is added empty.
	    if (bShowPreviewText) {
		// The explicit text label.
		Constraints.constrain(textPanel, new JLabel(txtTitle),
				  0, 1, 1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 6, 6, 6, 6);

		// The explicit preview flow area.
		Constraints.constrain(textPanel, 
					new FlowArea(
					ResourceStrings.getString(owner.bundle,
								"GraphicFA"),
					35),
					0, 2, 1, 1, 
					GridBagConstraints.HORIZONTAL,
					GridBagConstraints.WEST,
					1.0f, 0.0f, 0, 6, 6, 6);
	    }
	    Constraints.constrain(this, textPanel,
				  0, 0, 1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 0, 0, 0, 0);

	    // Contains the text under the disk graphic indicating the first and
	    // last cylinder readings
	    JPanel cylNumPanel = new JPanel();
	    cylNumPanel.setLayout(new GridBagLayout());
	    Constraints.constrain(cylNumPanel,
		new JLabel(Content.formatSuffix("0", ResourceStrings.
		getString(owner.bundle, "CylinderNum"))),
		0, 0, 1, 1, 
		GridBagConstraints.NONE,
		GridBagConstraints.SOUTHWEST, 0.0f, 0.0f, 6, 0, 0, 0);
	    Constraints.constrain(cylNumPanel, new JPanel(),
		1, 0, 1, 1, 
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST, 1.0f, 0.0f, 0, 0, 0, 0);
	    // The end labels show the first and last cylinders, 0 and cylinder count minus one.
	    Constraints.constrain(cylNumPanel,
		new JLabel(Content.formatSuffix(
		Integer.toString(owner.diskData.getSolarisCylinders() - 1), 
		ResourceStrings.getString(owner.bundle, "CylinderNum"))),
		2, 0, 1, 1, 
		GridBagConstraints.NONE,
		GridBagConstraints.SOUTHEAST, 0.0f, 0.0f, 6, 0, 0, 0);
	    Constraints.constrain(cylNumPanel, 
		new JLabel(ResourceStrings.getString(owner.bundle, "GraphicLine")),
		0, 1, 1, 1, 
		GridBagConstraints.NONE, 
		GridBagConstraints.NORTHWEST, 0.0f, 0.0f, 0, 0, 0, 0);
	    Constraints.constrain(cylNumPanel,	
		new JLabel(ResourceStrings.getString(owner.bundle, "GraphicLine")),
		2, 1, 1, 1, 
		GridBagConstraints.NONE,
		GridBagConstraints.NORTHEAST, 1.0f, 0.0f, 0, 0, 0, 0);

	    Constraints.constrain(this, cylNumPanel,
				  0, 1, 1, 1, 
				  GridBagConstraints.HORIZONTAL,
				  GridBagConstraints.WEST,
				  1.0f, 0.0f, 0, 0, 0, 0);
	}
    }

    /**
     ** Produces the key panel below the disk graphic.
     **/
    private static
    class KeyPanel extends JPanel {
	private final DiskGraphic owner;

    public
	KeyPanel(DiskGraphic owner) {
	    this.owner = owner;

	    setLayout(new GridBagLayout());

	    // Add dummy panel to take up the left side.
	    Constraints.constrain(this, new JPanel(),
			  0, 0, 1, 1, 
			  GridBagConstraints.HORIZONTAL,
			  GridBagConstraints.WEST,
			  1.0f, 0.0f, 0, 0, 0, 0);

	    Constraints.constrain(this, getKey(), 1, 0, 1, 1, 
			  GridBagConstraints.NONE,
			  GridBagConstraints.WEST,
			  0.0f, 0.0f,	6, 6, 6, 6);
		
	    Constraints.constrain(this, 
			  new JLabel(ResourceStrings.getString(owner.bundle, 
							   "GraphicFree")),
			  2, 0, 1, 1, 
			  GridBagConstraints.NONE,
			  GridBagConstraints.WEST,
			  0.0f, 0.0f, 
			  6, 0, 6, 6);
	}

    private
	JPanel getKey() {
	    Dimension dimension = new Dimension(5, 5);

	    JPanel key = new JPanel();
	    key.setBorder(LineBorder.createBlackLineBorder());
	    key.setSize(dimension);
	    key.setBackground(Color.white);

	    return key;
	}
    }
}
