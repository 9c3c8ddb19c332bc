/*
 * Models a wall of given pixel width: a thin static Box2D box for collisions and a textured quad
 * for drawing. Flags set by addLeftJointForBridge and addRightJointForBridge decide whether
 * drawBridgeJoints adds small markers at either end. drawWall and drawBridgeJoints are separate
 * calls, so the caller picks when each is drawn. All drawn positions are shifted by the shared
 * parent point.
 */
package com.pelvoFen.bridgeTheWall.component.play;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.screen.PlayScreen;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class Wall
{
    private static final String TAG = "Wall";

    private float x, y;
    private float width;
    /**
     * Fixed drawn height in pixels; the physics box is only 10 pixels tall and does not depend on
     * it.
     */
    private float height = 512;
    private int wallTexture = -1;
    private int bridgeJointTexture = -1;
    private PointF parent;

    private float alpha = 1F;
    /**
     * Both flags start false and are only ever set to true; nothing here clears them.
     */
    private boolean haveLeftJointForBridge = false, haveRightJointForBridge = false;

    private Body body;

    private FloatBuffer wallVertexBuffer;
    private FloatBuffer bridgeJointVertexBuffer;
    private ShortBuffer drawListBuffer;
    /**
     * Holds the final projection-view-model matrix, so the renderer's shared m_fVPMatrix only
     * keeps the view * model step.
     */
    private float[] mvpMatrix = new float[16];

    public Wall(PointF position, float width, World world, PointF parent)
    {
        this.width = width;
        this.x = position.x;
        this.y = position.y;
        this.parent = parent;

        wallVertexBuffer = OpenGLUtils.createVertexBuffer2(new RectF(0, 0, width, height), new RectF(0, 0, width, height), new PointF(256F, height));
        bridgeJointVertexBuffer = OpenGLUtils.createVertexBuffer(-16F, -16F, 16F, 16F);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
        loadTexture();

        createBody(world);
    }

    /****** texture methods ******/
    private void loadTexture()
    {
        wallTexture = TextureLoader.loadTextureFromAsset("img/play_screen/wall.png", GLES20.GL_REPEAT, GLES20.GL_CLAMP_TO_EDGE);
        bridgeJointTexture = TextureLoader.loadTextureFromAsset("img/play_screen/bridge_joint.png", GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void refreshTexture()
    {
        loadTexture();
    }

    /********* physics method ********/
    private void createBody(World world)
    {
        // the wall body
        BodyDef bodyDef = new BodyDef();
        // No body type is set, so Box2D's default static type applies and the wall never moves.
        bodyDef.position.set(x / PlayScreen.WORLD_SCALE, y / PlayScreen.WORLD_SCALE);
        body = world.createBody(bodyDef);

        PolygonShape wallShape = new PolygonShape();
        // Shifting the box centre by its own half-extents makes it start at the body origin. With
        // a width of 300 it covers x to x + 300 pixels and y to y + 10 pixels.
        wallShape.setAsBox(width / 2F / PlayScreen.WORLD_SCALE, 5F / PlayScreen.WORLD_SCALE, new Vec2(width / 2F / PlayScreen.WORLD_SCALE, 5F / PlayScreen.WORLD_SCALE), 0F);

        FixtureDef wallFixture = new FixtureDef();
        wallFixture.shape = wallShape;
        body.createFixture(wallFixture);
    }

    /****** get methods ******/
    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public PointF getPosition()
    {
        return new PointF(x, y);
    }

    public float getWidth()
    {
        return width;
    }

    public boolean getHaveLeftJointForBridge()
    {
        return haveLeftJointForBridge;
    }

    public boolean getHaveRightJointForBridge()
    {
        return haveRightJointForBridge;
    }

    /****** other methods ******/
    public void addLeftJointForBridge()
    {
        haveLeftJointForBridge = true;
    }

    public void addRightJointForBridge()
    {
        haveRightJointForBridge = true;
    }

    public void drawWall(GL2GameSurfaceRenderer renderer)
    {
        drawAPart(renderer, wallVertexBuffer, new PointF(parent.x + x, parent.y + y), wallTexture);
    }

    public void drawBridgeJoints(GL2GameSurfaceRenderer renderer)
    {
        if (haveLeftJointForBridge)
            drawAPart(renderer, bridgeJointVertexBuffer, new PointF(parent.x + x + 3, parent.y + y + 3), bridgeJointTexture);

        if (haveRightJointForBridge)
            drawAPart(renderer, bridgeJointVertexBuffer, new PointF(parent.x + x + width - 3, parent.y + y + 3), bridgeJointTexture);
    }

    private void drawAPart(GL2GameSurfaceRenderer renderer, FloatBuffer buffer, PointF position, int texture)
    {
        // the vertex buffer
        buffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, buffer);
        buffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, buffer);

        // the matrix
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        // Translation only, with no rotation, so the wall is always drawn axis-aligned.
        Matrix.translateM(renderer.m_fIdentity, 0, position.x, position.y, 1F);

        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0); // view * model
        Matrix.multiplyMM(mvpMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0); // projection * vp
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, mvpMatrix, 0);

        // the texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(renderer.iTexLoc, 0);

        // the alpha
        GLES20.glUniform1f(renderer.iAlpha, alpha);

        // draw
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }

    public void destroy(World world)
    {
        // The wall owns a single body and no joints.
        world.destroyBody(body);
    }
}
