/*
 * Builds a cart from three dynamic Box2D bodies and draws it with OpenGL ES 2.0. The constructor
 * places the body at the given pixel position and each wheel centre at a fixed offset from it. It
 * then creates the quads and textures, and adds the bodies and two motorised revolute joints to
 * the world. copyBodyState stores body poses that updateGraphics compares with the live Box2D
 * state to get pixel positions and degree angles. draw renders the three quads at those positions,
 * shifted by the shared parent point. increaseSpeed drives both joint motors, and destroy removes
 * the joints and bodies from the world.
 */
package com.pelvoFen.bridgeTheWall.component.play;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.screen.PlayScreen;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

/**
 * A cart made of one box body and two motor-driven wheel bodies in a Box2D world, drawn as three
 * textured quads. PlayScreen.WORLD_SCALE pixels make one Box2D unit throughout.
 */
public class Cart
{
    private static final String TAG = "Cart";
    /**
     * Upper bound that increaseSpeed clamps the motor speed to; Box2D joint motor speeds are in
     * radians per second.
     */
    public static final float MAX_SPEED = 20F;

    /**
     * Pixel centre of the main body; starts at the constructor position and is overwritten by
     * updateGraphics.
     */
    private float x, y;
    /**
     * Wheel centres in pixels, offset from the body centre: front (+51, +25), rear (-44, +25),
     * since 80 * 0.55 = 44. A body at (100, 200) puts the front wheel at (151, 225) and the rear
     * wheel at (56, 225); these values also place the wheel bodies.
     */
    private PointF frontWheelPosition, rearWheelPosition;
    private int bodyTexture = -1;
    private int wheelTexture = -1;

    /**
     * Degrees, the unit Matrix.rotateM expects; only updateGraphics changes them after
     * construction.
     */
    private float angle, frontWheelAngle = 0F, rearWheelAngle = 0F;
    private float alpha = 1F;
    /**
     * Offset added to every drawn position. Only the reference is stored, so when its holder moves
     * it the drawing shifts while the physics stays untouched.
     */
    private PointF parent;

    /**
     * Motor speed shared by both wheel joints; starts at 5.
     */
    private float speed = 5F;
    /**
     * The same instance is returned by getChangeInPosition and is overwritten on each
     * updateGraphics call.
     */
    private PointF changeInPosition = new PointF();

    private Body mainBody, frontWheelBody, rearWheelBody;
    private RevoluteJoint frontWheelJoint, rearWheelJoint;

    /**
     * Snapshots written by copyBodyState. They are null until its first call, and updateGraphics
     * checks for that before doing anything.
     */
    private Vec2 mainBodyPreviousPosition;
    private float mainBodyPreviousAngle;
    private Vec2 frontWheelBodyPreviousPosition;
    private float frontWheelBodyPreviousAngle;
    private Vec2 rearWheelBodyPreviousPosition;
    private float rearWheelBodyPreviousAngle;

    private FloatBuffer bodyVertexBuffer;
    private FloatBuffer wheelVertexBuffer;
    private ShortBuffer drawListBuffer;

    public Cart(PointF position, World world, PointF parent)
    {
        this.x = position.x;
        this.y = position.y;
        frontWheelPosition = new PointF(x + 51F, y + 25F);
        rearWheelPosition = new PointF(x - 80 * 0.55F, y + 25F);
        this.parent = parent;

        bodyVertexBuffer = OpenGLUtils.createVertexBuffer(-64 * 0.5F, -128F, 64 * 0.5F, 128F);
        wheelVertexBuffer = OpenGLUtils.createVertexBuffer(-64 * 0.5F, -32F, 64 * 0.5F, 32F);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
        loadTexture();

        createPhysics(world);
    }

    /****** texture methods ******/
    private void loadTexture()
    {
        bodyTexture = TextureLoader.loadTextureFromAsset("img/play_screen/car_body.png", GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        wheelTexture = TextureLoader.loadTextureFromAsset("img/play_screen/car_wheel.png", GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void refreshTexture()
    {
        loadTexture();
    }

    /****** physics method ******/
    private void createPhysics(World world)
    {
        // main body
        BodyDef mainBodyDef = new BodyDef();
        // Dividing by WORLD_SCALE converts pixels to Box2D units.
        mainBodyDef.position.set(x / PlayScreen.WORLD_SCALE, y / PlayScreen.WORLD_SCALE);
        mainBodyDef.type = BodyType.DYNAMIC;
        mainBody = world.createBody(mainBodyDef);

        PolygonShape mainBodyShape = new PolygonShape();
        // setAsBox takes half-extents, so the collision box is 150 by 30 pixels, centred on the
        // body.
        mainBodyShape.setAsBox(75F / PlayScreen.WORLD_SCALE, 15F / PlayScreen.WORLD_SCALE);

        FixtureDef mainBodyFixtureDef = new FixtureDef();
        mainBodyFixtureDef.shape = mainBodyShape;
        mainBodyFixtureDef.density = 0.1F;
        mainBodyFixtureDef.friction = 1F;
        mainBody.createFixture(mainBodyFixtureDef);
        mainBody.setUserData(new Box2DUserData(Box2DUserData.BODY_TYPE_CAR_BODY));

        // front wheel
        BodyDef frontWheelBodyDef = new BodyDef();
        frontWheelBodyDef.position.set(frontWheelPosition.x / PlayScreen.WORLD_SCALE, frontWheelPosition.y / PlayScreen.WORLD_SCALE);
        frontWheelBodyDef.type = BodyType.DYNAMIC;
        frontWheelBody = world.createBody(frontWheelBodyDef);

        CircleShape frontWheelShape = new CircleShape();
        // Both wheels are circles with a 25-pixel radius.
        frontWheelShape.m_radius = 25F / PlayScreen.WORLD_SCALE;

        FixtureDef frontWheelFixtureDef = new FixtureDef();
        frontWheelFixtureDef.density = 0.1F;
        frontWheelFixtureDef.shape = frontWheelShape;
        frontWheelBody.createFixture(frontWheelFixtureDef);

        // rear wheel
        BodyDef rearWheelBodyDef = new BodyDef();
        rearWheelBodyDef.position.set(rearWheelPosition.x / PlayScreen.WORLD_SCALE, rearWheelPosition.y / PlayScreen.WORLD_SCALE);
        rearWheelBodyDef.type = BodyType.DYNAMIC;
        rearWheelBody = world.createBody(rearWheelBodyDef);

        CircleShape rearWheelShape = new CircleShape();
        rearWheelShape.m_radius = 25F / PlayScreen.WORLD_SCALE;

        FixtureDef rearWheelFixtureDef = new FixtureDef();
        rearWheelFixtureDef.density = 0.1F;
        rearWheelFixtureDef.shape = rearWheelShape;
        rearWheelBody.createFixture(rearWheelFixtureDef);

        // joint between main body and front wheel
        RevoluteJointDef frontJointDef = new RevoluteJointDef();
        // Anchoring the joint at the wheel's centre makes the wheel spin about its own centre on
        // the body.
        frontJointDef.initialize(mainBody, frontWheelBody, frontWheelBody.getWorldCenter());
        frontJointDef.motorSpeed = speed;
        // The motor may apply up to this torque while trying to reach motorSpeed.
        frontJointDef.maxMotorTorque = 10000F;
        frontJointDef.enableMotor = true;
        frontWheelJoint = (RevoluteJoint) world.createJoint(frontJointDef);

        // joint between main body and rear wheel
        RevoluteJointDef rearJointDef = new RevoluteJointDef();
        rearJointDef.initialize(mainBody, rearWheelBody, rearWheelBody.getWorldCenter());
        rearJointDef.motorSpeed = speed;
        rearJointDef.maxMotorTorque = 10000F;
        rearJointDef.enableMotor = true;
        rearWheelJoint = (RevoluteJoint) world.createJoint(rearJointDef);
    }

    /****** get methods ******/
    public float getSpeed()
    {
        return speed;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    /**
     * Returns a new PointF, so a caller that changes it does not move the cart.
     */
    public PointF getPosition()
    {
        return new PointF(x, y);
    }

    /**
     * Returns the live object rather than a copy, so its values change on the next updateGraphics.
     */
    public PointF getChangeInPosition()
    {
        return changeInPosition;
    }

    /****** other methods ******/

    public void increaseSpeed(float amount)
    {
        // Only the upper bound is clamped. 18 + 5 = 23 becomes 20, while a negative amount lowers
        // the speed with no floor.
        speed += amount;

        if (speed > MAX_SPEED)
            speed = MAX_SPEED;

        // Setting motorSpeed on a joint def only affects creation, so the running joints are
        // updated directly here.
        frontWheelJoint.setMotorSpeed(speed);
        rearWheelJoint.setMotorSpeed(speed);
    }

    public void copyBodyState()
    {
        // clone() is needed because getPosition returns the body's own vector, which Box2D updates
        // in place. Storing it directly would make the previous position always equal the current
        // one.
        mainBodyPreviousPosition = mainBody.getPosition().clone();
        mainBodyPreviousAngle = mainBody.getAngle();
        frontWheelBodyPreviousPosition = frontWheelBody.getPosition().clone();
        frontWheelBodyPreviousAngle = frontWheelBody.getAngle();
        rearWheelBodyPreviousPosition = rearWheelBody.getPosition().clone();
        rearWheelBodyPreviousAngle = rearWheelBody.getAngle();
    }

    public void updateGraphics(float interpolation)
    {
        // Until copyBodyState has run once, positions and angles keep their constructor values.
        if (mainBodyPreviousPosition != null)
        {
            // interpolate the change between Box2D updates with the amount of time that has passed
            // since the last Box2D update

            // main body
            PointF currentPosition = new PointF(mainBody.getPosition().x * PlayScreen.WORLD_SCALE, mainBody.getPosition().y * PlayScreen.WORLD_SCALE);
            PointF previousPosition = new PointF(mainBodyPreviousPosition.x * PlayScreen.WORLD_SCALE, mainBodyPreviousPosition.y * PlayScreen.WORLD_SCALE);
            float previousX = x, previousY = y;
            // Projects forward from the current pose: current + (current - previous) *
            // interpolation. With previous 100, current 110 and interpolation 0.5, x becomes 115;
            // interpolation 0 gives the current position.
            x = currentPosition.x + (currentPosition.x - previousPosition.x) * interpolation;
            y = currentPosition.y + (currentPosition.y - previousPosition.y) * interpolation;
            // The angle is projected the same way, then converted from radians to degrees, the
            // unit Matrix.rotateM expects.
            angle = (float) (mainBody.getAngle() + (mainBody.getAngle() - mainBodyPreviousAngle) * interpolation) * (180F / (float) Math.PI);
            // This delta is between two successive projected positions, not between two physics
            // states.
            changeInPosition.x = x - previousX;
            changeInPosition.y = y - previousY;

            // front wheel body
            currentPosition = new PointF(frontWheelBody.getPosition().x * PlayScreen.WORLD_SCALE, frontWheelBody.getPosition().y * PlayScreen.WORLD_SCALE);
            previousPosition = new PointF(frontWheelBodyPreviousPosition.x * PlayScreen.WORLD_SCALE, frontWheelBodyPreviousPosition.y * PlayScreen.WORLD_SCALE);
            frontWheelPosition.x = currentPosition.x + (currentPosition.x - previousPosition.x) * interpolation;
            frontWheelPosition.y = currentPosition.y + (currentPosition.y - previousPosition.y) * interpolation;
            frontWheelAngle = (float) (frontWheelBody.getAngle() + (frontWheelBody.getAngle() - frontWheelBodyPreviousAngle) * interpolation) * (180F / (float) Math.PI);

            // rear wheel body
            currentPosition = new PointF(rearWheelBody.getPosition().x * PlayScreen.WORLD_SCALE, rearWheelBody.getPosition().y * PlayScreen.WORLD_SCALE);
            previousPosition = new PointF(rearWheelBodyPreviousPosition.x * PlayScreen.WORLD_SCALE, rearWheelBodyPreviousPosition.y * PlayScreen.WORLD_SCALE);
            rearWheelPosition.x = currentPosition.x + (currentPosition.x - previousPosition.x) * interpolation;
            rearWheelPosition.y = currentPosition.y + (currentPosition.y - previousPosition.y) * interpolation;
            rearWheelAngle = (float) (rearWheelBody.getAngle() + (rearWheelBody.getAngle() - rearWheelBodyPreviousAngle) * interpolation) * (180F / (float) Math.PI);
        }
    }

    public void draw(GL2GameSurfaceRenderer renderer)
    {
        // draw body
        drawAPart(renderer, bodyVertexBuffer, new PointF(parent.x + x, parent.y + y), angle, bodyTexture);

        // draw front wheel
        drawAPart(renderer, wheelVertexBuffer, new PointF(parent.x + frontWheelPosition.x, parent.y + frontWheelPosition.y), frontWheelAngle, wheelTexture);

        // draw rear wheel
        drawAPart(renderer, wheelVertexBuffer, new PointF(parent.x + rearWheelPosition.x, parent.y + rearWheelPosition.y), rearWheelAngle, wheelTexture);
    }

    private void drawAPart(GL2GameSurfaceRenderer renderer, FloatBuffer buffer, PointF position, float angle, int texture)
    {
        // the vertex buffer
        buffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, buffer);
        buffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, buffer);

        // the matrix
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        Matrix.translateM(renderer.m_fIdentity, 0, position.x, position.y, 1F);
        Matrix.rotateM(renderer.m_fIdentity, 0, angle, 0, 0, 1F);

        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0); // view * model
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0); // projection * vp
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        // the texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Points the sampler at texture unit 0, where the texture bound above is read from.
        GLES20.glUniform1i(renderer.iTexLoc, 0);

        // the alpha
        GLES20.glUniform1f(renderer.iAlpha, alpha);

        // draw
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }

    public void destroy(World world)
    {
        // Joints go first because destroying a body in Box2D also removes its attached joints.
        world.destroyJoint(frontWheelJoint);
        world.destroyJoint(rearWheelJoint);
        world.destroyBody(mainBody);
        world.destroyBody(frontWheelBody);
        world.destroyBody(rearWheelBody);
    }
}
