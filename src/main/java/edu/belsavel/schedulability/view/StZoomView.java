package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.util.Utilities;
import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.vis.AbstractRangeView;
import edu.belsavel.schedulability.model.StDefaultRangeModel;
import gov.nasa.gsfc.volt.vis.RangeModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * StZoomView provides a simple zoom view that allows 
 * the user to zoom in and out and displays the zoom location on a slider.  The 
 * length of the slider represents the length of the range.
 */
public class StZoomView extends AbstractRangeView {

	//
	// fields
	//

	/** the slider */
	private JSlider fSlider = null;

	/** is the range changing? */
	private boolean fRangeChanged = false;

	/** title label */
	private JLabel fTitle = new JLabel("Zoom", SwingConstants.CENTER);

	/** image for zoom in button */
	private static String sInImage = "/images/zoomIn.gif";

	/** image for zoom out button */
	private static String sOutImage = "/images/zoomOut.gif";

	/** zoom in button */
	private JButton fZoomInButton = null;

	/** zoom out button */
	private JButton fZoomOutButton = null;

	/** this is the most recently pressed button */
	private JButton fCurrentButton = null;

	/** timer to fire off zoom */
	private Timer fTimer = null;

	/** the time delay */
	private static int sTimerDelay = 100;

	/** maximum value for slider */
	private static int sMax = 1000;

	/** zoom increment **/
	private double fIncrFactor = .02;


	/** Construct a StZoomView */
	public StZoomView() {
		this(new StDefaultRangeModel());
	}

	/** Construct a StZoomView with model */
	public StZoomView(RangeModel model) {
		super(model);
		init();
	}


	/** initialize our view */
	protected void init() {
		// load images
		ImageIcon inIcon = new ImageIcon(Utilities.findImage(this, sInImage));
		ImageIcon outIcon = new ImageIcon(Utilities.findImage(this, sOutImage));

		fZoomInButton = new JButton(inIcon);
		fZoomInButton.setToolTipText("Zoom In");
		fZoomInButton.setMargin(new Insets(0, 0, 0, 0));

		fZoomOutButton = new JButton(outIcon);
		fZoomOutButton.setToolTipText("Zoom Out");
		fZoomOutButton.setMargin(new Insets(0, 0, 0, 0));

		// The slider runs from 0 to sMax and is inverted, so a larger extent (zoomed out) shows
		// toward the left.
		fSlider = new JSlider(0, sMax);
		fSlider.setMajorTickSpacing(sMax/2);
		fSlider.setMinorTickSpacing(sMax/10);
		fSlider.setPaintTicks(true);
		fSlider.setInverted(true);

		// add listeners to slider and buttons
		fSlider.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				handleSliderChange(e);
			}
		});

		fZoomInButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zoomIn();
			}
		});

		fZoomOutButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zoomOut();
			}
		});

		// create timer
		fTimer = new Timer(sTimerDelay, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleTimerEvent(e);
			}
		});

		// add mouse listeners for start and stop of timer
		MouseListener mouseLis = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				handleMousePress(e);
			}
			public void mouseReleased(MouseEvent e) {
				handleMouseRelease(e);
			}
		};

		fZoomInButton.addMouseListener(mouseLis);
		fZoomOutButton.addMouseListener(mouseLis);

		// update slider to model values
		changeSliderValues();

		// set layout and add components
		setLayout(new GridBagLayout());
		// Slider in the middle column of row 1, title above it in row 0; the two buttons span both
		// rows on the left and right sides.
		add(fSlider, new GridBagConstraints(1,1,1,1,1.0,1.0,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
				new Insets(0,4,0,4),0,0));
		add(fZoomOutButton, new GridBagConstraints(0,0,1,2,0.0,1.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE,
				new Insets(5,0,0,0),0,0));
		add(fZoomInButton, new GridBagConstraints(2,0,1,2,0.0,1.0,
				GridBagConstraints.EAST,GridBagConstraints.NONE,
				new Insets(5,0,0,0),0,0));
		add(fTitle, new GridBagConstraints(1,0,1,1,1.0,0.0,
				GridBagConstraints.CENTER,GridBagConstraints.NONE,
				new Insets(0,0,0,0),0,0));
	}


	/** change the visual values for the slider */
	protected void changeSliderValues() {
		// Maps extent linearly onto the slider: minimum extent gives 0 and the full range gives
		// sMax. For example, range 1000, minExtent 100, extent 550 gives (450/900)*1000 = 500. If
		// range equals minExtent the division is by zero.
		double range = getRangeModel().getMaximum()
		- getRangeModel().getMinimum();
		double extent = getRangeModel().getExtent();
		double minExtent = getRangeModel().getMinimumExtent();

		if (fSlider != null) {
			fSlider.setValue( (int) ((extent - minExtent)
					/ (range - minExtent) * sMax));
		}
	}


	/** zoom in method */
	public void zoomIn() {
		// Stops zooming once the minimum extent is reached.
		if (getRangeModel().getExtent() <= getRangeModel().getMinimumExtent()) {
			return;
		}

		// Each step changes the extent by 2 percent. The start moves by focalPoint times that
		// amount, so the focal point stays in place: extent 1000 and focal point 0.5 give
		// increment 20, offset 10, new start +10 and new extent 980. The cast truncates, so
		// extents under 50 give an increment of 0.
		long increment = (long) (getRangeModel().getExtent() * fIncrFactor);
		long offset = (long) (increment
				* getRangeModel().getFocalPoint());
		long newStart = getRangeModel().getStart();
		long newExtent = getRangeModel().getExtent() - increment;

		if (getRangeModel().getExtent() >= increment) {
			newStart = getRangeModel().getStart()  + offset;
		}

		getRangeModel().setRange(
				getRangeModel().getMinimum(),
				getRangeModel().getMaximum(),
				newStart,
				newExtent);
	}

	/** zoom out method */
	public void zoomOut() {
		// Mirror of zoomIn, and the increment grows with the extent; clamping to the minimum and
		// maximum is left to setRange.
		long increment = (long) (getRangeModel().getExtent() * fIncrFactor);
		long offset = (long) (increment * getRangeModel().getFocalPoint());

		long newStart = getRangeModel().getStart() - offset;
		long newExtent = getRangeModel().getExtent() + increment;

		getRangeModel().setRange(
				getRangeModel().getMinimum(),
				getRangeModel().getMaximum(),
				newStart,
				newExtent);

	}


	/** when the timer event fires (and a button is pressed), do zoom */
	public void handleTimerEvent(ActionEvent e) {
		if (fCurrentButton == fZoomInButton) {
			zoomIn();
		} else if (fCurrentButton == fZoomOutButton) {
			zoomOut();
		}
	}


	/** when a button is pressed, start the timer */
	protected void handleMousePress(MouseEvent e) {
		// While a button is held the timer repeats the zoom every sTimerDelay ms. A click zooms
		// once through the action listener before the timer's first tick.
		fCurrentButton = (JButton) e.getSource();
		fTimer.start();
	}

	/** when a button is released, stop the timer */
	protected void handleMouseRelease(MouseEvent e) {
		fCurrentButton = null;
		fTimer.stop();
	}


	/** Implementation of the range changed method of RangeListener.  This 
	 * method is called when the range model fires an event notifying
	 * listeners that the range has changed. */  
	public void rangeChanged(RangeModelEvent evt) { 
		// A model-driven change sets the slider value, which fires handleSliderChange; this flag
		// makes that handler skip feeding the value back into the model. It is cleared here too,
		// because an unchanged slider value fires no event.
		fRangeChanged = true;
		changeSliderValues();
		fRangeChanged = false;
	}


	/** listener for slider change */
	protected void handleSliderChange(ChangeEvent e) {
		// Inverse of changeSliderValues; keeps the focal point fixed by moving the start by
		// focalPoint times the extent change.
		if (fRangeChanged == false) {// we don't want change events from range change
			double range = getRangeModel().getMaximum()
			- getRangeModel().getMinimum();
			double minExtent = getRangeModel().getMinimumExtent();
			double sliderVal = fSlider.getValue();
			double newExtent = (sliderVal * (range - minExtent)
					/ sMax + minExtent);
			// Requires the model to be a StDefaultRangeModel; any other RangeModel throws
			// ClassCastException here.
			StDefaultRangeModel lRangeModel = (StDefaultRangeModel) getRangeModel();
			float lFocalPoint = lRangeModel.getFocalPoint();
			double newStart = getRangeModel().getStart()
			- (newExtent - getRangeModel().getExtent())
			* lFocalPoint;

			getRangeModel().setRange(
					getRangeModel().getMinimum(),
					getRangeModel().getMaximum(),
					(long) newStart, 
					(long) newExtent);
		}

		// Cleared on every call so that only the one event that follows a range change is skipped.
		fRangeChanged = false;
	}

}
