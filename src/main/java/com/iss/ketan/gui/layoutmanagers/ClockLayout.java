/*
 * Spreads a container's included children evenly around a circle, clockwise from the top like
 * clock numerals. measureLayout either reports a size derived from the circle or, when no size
 * object is given, positions every included child, using includeComponent, getComponentSize,
 * hMargin and vMargin from ConstraintLayout.
 */
package com.iss.ketan.gui.layoutmanagers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class ClockLayout extends ConstraintLayout {

	public void measureLayout(Container container, Dimension size, int flow) {
		int noOfComponents = container.getComponentCount();
		if (noOfComponents > 0) {
			Insets containerInsets = container.getInsets();
			Dimension containerSize = container.getSize();
			int maxComponentWidth = 0, maxComponentHeight = 0;

			// The division is integer before widening to double, so an odd inner side of 101 gives
			// radius 50.
			double radius = Math.min(
				containerSize.width - containerInsets.left - containerInsets.right,
				containerSize.height - containerInsets.top - containerInsets.bottom) / 2;
			Dimension[] specRect = new Dimension[noOfComponents];
			for (int i = 0; i < noOfComponents; i++) {
				Component component = container.getComponent(i);
				if (includeComponent(component)) {
					Dimension componentRectangle =
						getComponentSize(component, flow);
					int componentWidth = componentRectangle.width;
					int componentHeight = componentRectangle.height;
					specRect[i] = componentRectangle;
					maxComponentWidth = Math.max(maxComponentWidth, componentWidth);
					maxComponentHeight = Math.max(maxComponentHeight, componentHeight);
				}
			}
			// A sizing call only reports the circle's diameter minus the largest child extent and
			// places nothing; radius 50 with a widest child of 20 gives width 80.
			if (size != null) {
				size.width = (int) (2 * radius - maxComponentWidth);
				size.height = (int) (2 * radius - maxComponentHeight);
				return;
			}

			int circleCenterX = (containerSize.width -
				containerInsets.left - containerInsets.right
				- 2 * hMargin) / 2;
			int circleCenterY = (containerSize.height -
			 	containerInsets.top - containerInsets.bottom
			 	- 2 * vMargin) / 2;

			// Pulling the ring inward by half the biggest child extent keeps children inside the
			// circle.
			double pointRadius = radius - Math.max(maxComponentWidth, maxComponentHeight) / 2;

			for (int i = 0; i < noOfComponents; i++) {
				Component component = container.getComponent(i);
				if (includeComponent(component)) {
					Dimension componentRectangle = specRect[i];
					int componentWidth = componentRectangle.width;
					int componentHeight = componentRectangle.height;
					// The index counts all components, so excluded ones leave gaps; with 12
					// children, i = 3 gives π/2, sin 1 and cos 0, placing it at three o'clock.
					double angle = 2 * Math.PI * i / noOfComponents;
					int x = circleCenterX + (int) (Math.sin(angle) * pointRadius);
					int y = circleCenterY - (int) (Math.cos(angle) * pointRadius);
					// The child is centred on its ring point, shifted by the insets and margins.
					component.setBounds(containerInsets.left + hMargin + x - componentWidth / 2,
						containerInsets.top + vMargin + y - componentHeight / 2,
						componentWidth, componentHeight);
				}
			}
		}
	}

}
