/*
 * Immutable holder for one shape's animatable properties (mode, position, fill, size, corner
 * radius, opacity, rotation, scale and offset), each set once by the nine-argument constructor and
 * read back through plain getters. createAnimation hands the whole object to a ShapeAnimation,
 * which reaches the values through those getters. The no-argument constructor delegates with nine
 * nulls, so every getter of such an instance returns null and callers must check before use.
 */
package app.animation;

import android.graphics.PointF;

import content.Content;

import keyframe.ShapeAnimation;

import layer.BaseLayer;

import model.ContentModel;

import render.Composition;
import render.LottieDrawable;

public class ShapeContent implements ContentModel {
    private final CanConnect mode;
    private final AnimatablePoint<PointF, PointF> position;
    private final ConflictingPumpsCheck fill;
    private final AnimatableValue size;
    private final CornerRadius cornerRadius;
    private final AnimatableValue opacity;
    private final AnimatableValue rotation;
    private final AnimatableValue scale;
    private final AnimatableValue offset;

    public ShapeContent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override public Content toContent(LottieDrawable drawable, Composition composition, BaseLayer layer) {
        return null;
    }

    /**
     * Each call builds a new ShapeAnimation around this same instance and nothing is cached, so
     * two calls give two separate animations that share one set of properties.
     */
    public ShapeAnimation createAnimation() {
        return new ShapeAnimation(this);
    }

    public CanConnect getMode() {
        return mode;
    }

    public AnimatableValue getRotation() {
        return rotation;
    }
    public CornerRadius getCornerRadius() {
        return cornerRadius;
    }
    public AnimatablePoint<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableValue getSize() {
        return size;
    }
    public ConflictingPumpsCheck getFill() {
        return fill;
    }
    public AnimatableValue getScale() {
        return scale;
    }
    public AnimatableValue getOffset() {
        return offset;
    }
    public AnimatableValue getOpacity() {
        return opacity;
    }

    /**
     * Stores the arguments as given, with no null checks, so each field is exactly the reference
     * passed in.
     */
    public ShapeContent(CanConnect mode, AnimatablePoint<PointF, PointF> position, ConflictingPumpsCheck fill, AnimatableValue size, CornerRadius cornerRadius, AnimatableValue opacity, AnimatableValue rotation, AnimatableValue scale, AnimatableValue offset) {
        this.mode = mode;
        this.position = position;
        this.fill = fill;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.opacity = opacity;
        this.rotation = rotation;
        this.scale = scale;
        this.offset = offset;
    }
}
