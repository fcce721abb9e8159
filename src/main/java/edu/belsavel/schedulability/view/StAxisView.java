package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.util.PreferenceManager;
import gov.nasa.gsfc.util.resources.DataContainerChangeEvent;
import gov.nasa.gsfc.util.resources.DataContainerChangeListener;
import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.vis.AbstractRangeView;
import gov.nasa.gsfc.volt.vis.Axis;
import edu.belsavel.schedulability.model.StDefaultRangeModel;
import gov.nasa.gsfc.volt.vis.RangeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StAxisView extends AbstractRangeView {
    /**
     * One Insets object shared by every view until setAxisInsets is called. Changing its fields
     * through getAxisInsets affects all views still using it.
     */
    private static Insets DEFAULT_INSETS = new Insets(0, 0, 0, 0);

    private Insets fInsets = DEFAULT_INSETS;
    private Axis fTimelineAxis = null;
    private StDrawableAxis fAxis = null;
    private JComponent fCanvas = null;
    private JLabel fRangeLabel = new JLabel("Current Range (UT): ~");
    private JLabel fValueLabel = new JLabel();
    private JPanel fRangePanel = new JPanel();
    private static final String GENERAL = "General";
	private static final String TIME = "defaultTimeFormat";
    private static final String DATE = "defaultDateFormat";
    private static final String ZONE = "defaultTimeZone";

	/**
	 * Default constructor
	 * <p>Creates a <code>StAxisView</code> object with a <code>StDrawableAxis</code>
	 * object and a <code>StDefaultRangeModel</code>.
	 */
	 public StAxisView() {
		 this(new StDrawableAxis(new StTimelineAxis()), new StDefaultRangeModel());
	 }

	/**
	 * Create a <code>StAxisView</code> object with a <code>StDrawableAxis</code>
	 * object and a specific model data format 
	 */
	public StAxisView(String dateFormatString) {
		this(new StDrawableAxis(new StTimelineAxis(), dateFormatString), new StDefaultRangeModel());
	}
	
	/**
	 * Sets the range model and default timeline axis
	 */
	public StAxisView(RangeModel model) {
		this(new StDrawableAxis(new StTimelineAxis()), model);
	}
	
	/**
	 * Sets the drawable axis to the axis passed in
	 */
	public StAxisView(StDrawableAxis axis) {
		this(axis, new StDefaultRangeModel());
	}
	
	public StAxisView(StDrawableAxis axis, RangeModel model) {
		super(model);
		fAxis = axis;
		fTimelineAxis = fAxis.getAxis();
		
		init();
	}
	
	/**
	 * Initialize the view.
	 */
	public void init() {
		fCanvas = new JComponent() {
			public void paintComponent(Graphics g) {
				if (getRangeModel() != null) {
					super.paintComponent(g);
					// Each paint sets the axis to the visible window rather than the model's full
					// range. For example, start 1000 and extent 500 give an axis of 1000..1500.
					fAxis.setMin(getRangeModel().getStart());
					fAxis.setMax(getRangeModel().getStart() + getRangeModel().getExtent());
					
					Dimension dim = getSize();
					// The drawing area shrinks by the insets. For example, width 500 with left and
					// right insets of 10 draws 480 wide, starting at x=10.
					fAxis.draw(g, 0 + fInsets.left, 0 + fInsets.top,
						dim.width - (fInsets.left + fInsets.right),
						dim.height - (fInsets.top + fInsets.bottom));
				}
			}
		};
		
		fCanvas.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// Add Change listeners to the preference variables
		PreferenceManager.getInstance().addPreferenceListener(GENERAL,
			new DataContainerChangeListener() {
				public void DataContainerChange(DataContainerChangeEvent evt) {
					// Any event of type 1 repaints. Otherwise only changes to the date, time or
					// zone format preferences do.
					if (evt.getType() == 1 ||
						evt.getResourceName().equals(DATE) ||
						evt.getResourceName().equals(TIME) ||
						evt.getResourceName().equals(ZONE))
						repaint();
				}
			}
		);
		
		fAxis.getAxis().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// Skips work until init has created the canvas.
				if (fCanvas != null) {
					fCanvas.repaint();
					displayApproxRange();
				}
			}
		});
		
		fRangePanel.add(fRangeLabel);
		fRangePanel.add(fValueLabel);
		
		// Set the range panel at the top
		setLayout(new BorderLayout());
		
		add(fRangePanel, BorderLayout.NORTH);
		add(fCanvas, BorderLayout.CENTER);
		
		// The initial bounds span the model's full minimum..maximum. The first paint replaces them
		// with the visible window.
		fAxis.setMin(getRangeModel().getMinimum());
		fAxis.setMax(getRangeModel().getMaximum());
		
		fAxis.setTicksVisible(true);
		fAxis.setLabelsVisible(true);
		fAxis.setYPos(0.8f);
		
		displayApproxRange();
		
		setPreferredSize(new Dimension(500, 75));
	}
	
	/**
	 * Gets the <code>Insets</code> object used to calculate what portion of the
	 * view is painted in.
	 */
	public Insets getAxisInsets() {
		return fInsets;
	}
	
	/**
	 * Sets the <code>Insets</code> object used to calculate what portion of the
	 * view is painted in.
	 */
	public void setAxisInsets(Insets insets) {
		fInsets = insets;
	}
	
	/**
	 * When the range is changed, change the timeline to match
	 * and alter the approximate range.
	 */
	public synchronized void rangeChanged(RangeModelEvent evt) {
		if (fCanvas != null) {
			fCanvas.repaint();
			displayApproxRange();
		}
	}
	
	/** display the range in terms of the axis scale unit */
	protected void displayApproxRange() {
		long extent = getRangeModel().getExtent();
		
		String units = fAxis.getAxis().getScaleUnit();
		// Truncated to a whole number of scale units. For example, extent 250 with unit value 100
		// shows 2, and an extent smaller than one unit shows 0.
		int value = (int)(extent/fAxis.getAxis().getScaleUnitValue());
		
		// The singular is formed by dropping the last character of the unit name.
		if (value == 1)
			units = units.substring(0, units.length() - 1);
		
		fValueLabel.setText(value + " " + units); 
	}
	
	public Image snapshot(int width) {
		// createImage returns null unless this component is displayable, so snapshot needs the
		// view on screen.
		Image image = createImage(width, getHeight());
		Graphics grph = image.getGraphics();
		
		Color origColor = grph.getColor();
		grph.setColor(fCanvas.getBackground());
		grph.fillRect(0, 0, width, getHeight());
		
		grph.setColor(origColor);

		if (getRangeModel() != null) {
			fAxis.setMin(getRangeModel().getStart());
			fAxis.setMax(getRangeModel().getStart() + getRangeModel().getExtent());
		
			Dimension dim = getSize();		
			// The range header is captured by painting the panel into an offscreen image 5 pixels
			// shorter than the panel.
			Image rangeImage = createImage(width, fRangePanel.getHeight() - 5);
			Graphics rangeGrph = rangeImage.getGraphics();

			fRangePanel.paint(rangeGrph);
			rangeGrph.dispose();
		
			grph.drawImage(rangeImage, 0, 0, this);
			
			// Take off the range header height
			fAxis.draw(grph, 0 + DEFAULT_INSETS.left, fRangePanel.getHeight() + DEFAULT_INSETS.top, width -
				(DEFAULT_INSETS.left + DEFAULT_INSETS.right), dim.height -
				(DEFAULT_INSETS.top + DEFAULT_INSETS.bottom) - fRangePanel.getHeight());
		}
		grph.dispose();
		
		return image;
	}
}
