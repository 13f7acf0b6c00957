/*
 * Java binding for a compiled RenderScript stack-blur script. Each setter writes one script global
 * by slot number and mirrors the value in a Java field, which its getter returns. The field-id
 * getters expose the same slots. The two forEach methods launch the horizontal or vertical kernel
 * over a U32 index allocation, and invokeSetInput calls the script's invokable function 0. Callers
 * set the input, size, radius and options before launching the kernels.
 */
package unnamed;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class StackBlurScript extends ScriptC {
    /**
     * Name of the raw resource that holds the compiled script; the one-argument constructor looks
     * it up in the app's package.
     */
    private static final String RESOURCE_NAME = "stackblur";

    /**
     * Kernel slot numbers in the compiled script. They must match the kernel order compiled into
     * it.
     */
    private static final int KERNEL_HORIZONTAL_ID = 2;
    private static final int KERNEL_VERTICAL_ID = 1;

    /**
     * Element describing an allocation handle. It sizes the packer in invokeSetInput.
     */
    private final Element ALLOCATION_ELEM;
    private long radius;
    private long tintRed;
    private long tintGreen;
    private long tintBlue;
    private long tintAlpha;
    private long width;
    private long height;

    /**
     * Kernel index allocations must be compatible with U32_ELEM.
     */
    private final Element U32_ELEM;
    private final Element F32_ELEM;

    //--------------------------------------------------------

    private FieldPacker scalarPacker;
    private float saturation;

    private Allocation inputAllocation;

    private FieldPacker tintPacker;

    private FieldPacker kernelPacker;

    /**
     * INPUT_SLOT and ROOT_SLOT are both 0, so setInput and getInputFieldId address the same
     * global.
     */
    private static final int INPUT_SLOT = 0;
    /**
     * Global slots follow the script's export order; a wrong number writes to the wrong global.
     */
    private static final int WIDTH_SLOT = 1;

    private static final int HEIGHT_SLOT = 2;

    private static final int RADIUS_SLOT = 3;

    private static final int TINT_ALPHA_SLOT = 4;
    private static final int TINT_RED_SLOT = 5;
    private static final int TINT_GREEN_SLOT = 6;

    private static final int TINT_BLUE_SLOT = 7;

    private static final int SATURATION_SLOT = 8;
    private static final int ROOT_SLOT = 0;


    /**
     * Instantiates a new Stack blur script.
     *
     * @param rs the RenderScript context.
     */
    public StackBlurScript(RenderScript rs) {
        // getIdentifier returns 0 when the app package has no raw resource with that name.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(RESOURCE_NAME, "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Instantiates a new Stack blur script.
     *
     * @param rs       the RenderScript context.
     * @param resources the Resources instance.
     * @param resourceId   the resource id.
     */
    public StackBlurScript(RenderScript rs, Resources resources, int resourceId) {
        // The Element objects are created once here and reused by the type checks and packers.
        super(rs, resources, resourceId);
        ALLOCATION_ELEM = Element.ALLOCATION(rs);
        U32_ELEM = Element.U32(rs);
        // The Java mirror starts at 1.0, but nothing is written to the script until setSaturation
        // is called.
        saturation = 1.0f;
        F32_ELEM = Element.F32(rs);
    }

    // /////////////////////////////////////////////////
    // ACCESSORY METHODS FOR GLOBAL INPUT VARIABLE
    // /////////////////////////////////////////////////

    public synchronized void setInput(Allocation allocation) {
        // Binds the allocation to the script global and keeps a Java reference for getInput.
        setVar(ROOT_SLOT, allocation);
        inputAllocation = allocation;
    }

    public Allocation getInput() {
        return inputAllocation;
    }

    public Script.FieldID getInputFieldId() {
        return createFieldID(INPUT_SLOT, null);
    }

    // /////////////////////////////////////////////////
    // ACCESSORY METHODS FOR GLOBAL WIDTH VARIABLE
    // /////////////////////////////////////////////////

    public synchronized void setWidth(long width) {
        // One 4-byte packer is shared by all scalar setters. It is created on first use and reset
        // before each write, so each call sends exactly one unsigned 32-bit value. The setters are
        // synchronized so that two of them cannot interleave on the shared packer.
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        // FieldPacker.addU32 rejects values below 0 or above 2^32−1, so out-of-range sizes fail
        // before reaching the script.
        scalarPacker.addU32(width);
        setVar(WIDTH_SLOT, scalarPacker);
        this.width = width;
    }

    public long getWidth() {
        return width;
    }

    public Script.FieldID getWidthFieldId() {
        return createFieldID(WIDTH_SLOT, null);
    }

    // /////////////////////////////////////////////////
    // ACCESSORY METHODS FOR GLOBAL HEIGHT VARIABLE
    // /////////////////////////////////////////////////

    public synchronized void setHeight(long height) {
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        scalarPacker.addU32(height);
        setVar(HEIGHT_SLOT, scalarPacker);
        this.height = height;
    }

    public long getHeight() {
        return height;
    }

    public Script.FieldID getHeightFieldId() {
        return createFieldID(HEIGHT_SLOT, null);
    }

    // /////////////////////////////////////////////////
    // ACCESSORY METHODS FOR GLOBAL RADIUS VARIABLE
    // /////////////////////////////////////////////////

    public synchronized void setRadius(long radius) {
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        // The radius goes to the script as an unsigned 32-bit value, while the Java field keeps
        // the long as given.
        scalarPacker.addU32(radius);
        setVar(RADIUS_SLOT, scalarPacker);
        this.radius = radius;
    }

    public long getRadius() {
        return radius;
    }

    public Script.FieldID getRadiusFieldId() {
        return createFieldID(RADIUS_SLOT, null);
    }

    public synchronized void setTintAlpha(long alpha) {
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        // Tint channels are sent one slot each; RenderScriptTintBlur passes each as a value from 0
        // to 255.
        scalarPacker.addU32(alpha);
        setVar(TINT_ALPHA_SLOT, scalarPacker);
        this.tintAlpha = alpha;
    }

    public long getTintAlpha() {
        return tintAlpha;
    }

    public Script.FieldID getTintAlphaFieldId() {
        return createFieldID(TINT_ALPHA_SLOT, null);
    }

    public synchronized void setTintRed(long red) {
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        scalarPacker.addU32(red);
        setVar(TINT_RED_SLOT, scalarPacker);
        this.tintRed = red;
    }

    public long getTintRed() {
        return tintRed;
    }

    public Script.FieldID getTintRedFieldId() {
        return createFieldID(TINT_RED_SLOT, null);
    }

    public synchronized void setTintGreen(long green) {
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        scalarPacker.addU32(green);
        setVar(TINT_GREEN_SLOT, scalarPacker);
        this.tintGreen = green;
    }

    public long getTintGreen() {
        return tintGreen;
    }

    public Script.FieldID getTintGreenFieldId() {
        return createFieldID(TINT_GREEN_SLOT, null);
    }

    public synchronized void setTintBlue(long blue) {
        if(scalarPacker != null) {
            scalarPacker.reset();
        }else{
            scalarPacker = new FieldPacker(4);
        }
        scalarPacker.addU32(blue);
        setVar(TINT_BLUE_SLOT, scalarPacker);
        this.tintBlue = blue;
    }

    public long getTintBlue() {
        return tintBlue;
    }

    public Script.FieldID getTintBlueFieldId() {
        return createFieldID(TINT_BLUE_SLOT, null);
    }

    public synchronized void setSaturation(float saturation) {
        // Saturation is a float global and is set directly, without the shared packer.
        setVar(SATURATION_SLOT, saturation);
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }

    public Script.FieldID getSaturationFieldId() {
        return createFieldID(SATURATION_SLOT, null);
    }

    // /////////////////////////////////////////////////
    // ACCESSORY METHODS FOR KERNELS VARIABLE
    // /////////////////////////////////////////////////

    /**
     * Gets vertical blur kernel id.
     *
     * @return the vertical blur kernel id
     */
    public Script.KernelID getVerticalKernelId() {
        return createKernelID(KERNEL_VERTICAL_ID, 33, null, null);
    }

    /**
     * For each vertical.
     *
     * @param allocation  the allocation
     */
    public void forEachVertical(Allocation allocation) {
        // Launches with no launch options, which covers the whole index allocation.
        forEachVertical(allocation, null);
    }

    /**
     * For each vertical.
     *
     * @param allocation  the allocation
     * @param launchOptions the launch options
     */
    public void forEachVertical(Allocation allocation, Script.LaunchOptions launchOptions) {
        // Rejects index allocations that are not U32 before launching, so a wrong type fails here
        // with RSRuntimeException. The kernel receives only an input, with no output allocation.
        if(!allocation.getType().getElement().isCompatible(U32_ELEM)) {
            throw new RSRuntimeException("Type mismatch with U32!");
        }
        forEach(KERNEL_VERTICAL_ID, allocation, null, null, launchOptions);
    }

    /**
     * Gets horizontal blur kernel id.
     *
     * @return the horizontal blur kernel id
     */
    public Script.KernelID getHorizontalKernelId() {
        return createKernelID(KERNEL_HORIZONTAL_ID, 33, null, null);
    }

    /**
     * For each horizontal.
     *
     * @param allocation  the allocation
     */
    public void forEachHorizontal(Allocation allocation) {
        forEachHorizontal(allocation, null);
    }

    /**
     * For each horizontal.
     *
     * @param allocation  the allocation
     * @param launchOptions the launch options
     */
    public void forEachHorizontal(Allocation allocation, Script.LaunchOptions launchOptions) {
        if(!allocation.getType().getElement().isCompatible(U32_ELEM)) {
            throw new RSRuntimeException("Type mismatch with U32!");
        }
        forEach(KERNEL_HORIZONTAL_ID, allocation, null, null, launchOptions);
    }

    // /////////////////////////////////////////////////
    // ACCESSORY METHODS FOR EXPORT VARIABLE
    // /////////////////////////////////////////////////

    /**
     * Invoke set input.
     *
     * @param allocation the allocation
     */
    public void invokeSetInput(Allocation allocation) {
        // The packer is sized from the allocation element's byte size so that it holds exactly one
        // handle.
        FieldPacker fp = new FieldPacker(ALLOCATION_ELEM.getBytesSize());
        fp.addObj(allocation);
        // Invokable function 0 receives the allocation handle in a packer sized for an allocation
        // element. This is separate from the global that setInput binds.
        invoke(0, fp);
    }
}
