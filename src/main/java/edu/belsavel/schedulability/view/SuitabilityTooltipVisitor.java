/*
 * Builds tooltip text with HTML tags for timeline intervals through visitor dispatch. Each visit
 * method appends to one builder a phrase chosen by the node's type, then the interval's start and
 * end in the supplied date format. Oriented intervals reuse the plain-interval text and add angle
 * ranges; plan windows add their assigned angle. The builder is never reset, so a further visit
 * call on the same instance returns the earlier text followed by the new text.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StAngleRange;
import edu.belsavel.schedulability.model.StTypedTreeNode;

import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.TimeRangeVisitor;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SuitabilityTooltipVisitor implements TimeRangeVisitor<String> {

	private final SimpleDateFormat fTimelineFormat;
	private static final NumberFormat angleFormatter = NumberFormat.getInstance();
	private final StTypedTreeNode node;
	private final StringBuilder buf;

	public SuitabilityTooltipVisitor(StTypedTreeNode node, SimpleDateFormat timelineFormat) {
		// The formatter is static and shared by every instance. Each constructor resets it to
		// exactly two fraction digits, so 45 formats as "45.00" in the default locale's style.
		angleFormatter.setMaximumFractionDigits(2);
		angleFormatter.setMinimumFractionDigits(2);
		this.node = node;
		fTimelineFormat = timelineFormat;
		buf = new StringBuilder();
	}

	@Override
	public String visit(TimeRange range) {
		// Node types other than mission and parameter get no phrase, only the dates.
		if (node.getNodeType() == StTypedTreeNode.NodeType.MISSION_TYPE) {
			buf.append(" is  schedulable");
		} else if (node.getNodeType() == StTypedTreeNode.NodeType.PARAM_TYPE) {
			buf.append(node.getId()).append(" has  schedulability");
		}
		addIntervals(buf, range);
		return buf.toString();
	}

	@Override
	public String visit(TimeInterval interval) {
		if (node.getNodeType() == StTypedTreeNode.NodeType.MISSION_TYPE) {
			buf.append(" is ");
			// A value of 0 adds the emphasized negation; any other value gives the plain phrase.
			if (interval.getValue() == 0) {
				buf.append("<em><b>not</b></em>");
			}
			buf.append(" schedulable");
		} else if (node.getNodeType() == StTypedTreeNode.NodeType.PARAM_TYPE) {
			buf.append(node.getId()).append(" has ");
			if (interval.getValue() == 0) {
				buf.append("<em><b>no</b></em>");
			}
			buf.append(" schedulability");
		}
		addIntervals(buf, interval);
		return buf.toString();
	}

	@Override
	public String visit(StOrientedTimeInterval interval) {
		// The return value is ignored because the text accumulates in buf.
		visit((TimeInterval) interval);
		List<StAngleRange> lAngleRanges = interval.getfAngleRanges();
		if (lAngleRanges != null && lAngleRanges.size() >= 1) {
			buf.append(" Range: [");
			int count = 0;
			for (StAngleRange range : lAngleRanges) {
				buf.append("[").append(angleFormatter.format(range.getfStartAngle())).append(", ").append(angleFormatter.format(range.getfEndAngle())).append("]");
				count++;
				// Separators go only between ranges. For example, two ranges give " Range:
				// [[10.00, 20.00], [30.00, 40.00]]".
				if (count < lAngleRanges.size()) {
					buf.append(", ");
				}
			}
			buf.append("]");
		}
		return buf.toString();
	}

	@Override
	public String visit(StPlanWindowInterval planWindow) {
		buf.append(" is planned");
		addIntervals(buf, planWindow);
		// The angle line is added only when an assigned angle is present.
		if (planWindow.getAssignedAngle() != null) {
			buf.append("<br />").append("At angle ").append(angleFormatter.format(planWindow.getAssignedAngle()));
		}
		return buf.toString();
	}

	private void addIntervals(StringBuilder buf, TimeRange range) {
		buf.append(" from<br>").append(fTimelineFormat.format(range.getStartTime()))
		.append(" to ")
		.append(fTimelineFormat.format(range.getEndTime()));
	}
}
