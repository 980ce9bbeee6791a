/*
 * Base of the video list windows. The constructor builds the action bar. The first time the window
 * is attached, the subclass's content view is added and onCreateContent runs; every attach then
 * reports STATE_SHOWN to the window callback. Bar taps go to lifecycleListener. The items and the
 * selected keys live here, and updateState matches the bar to the mode, the item count and the
 * selection.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowCallback;
import com.uc.util.id.IdGenerator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A window with a list of video items and a bar with its actions: back and edit in PLAY mode;
 * select all, delete and cancel in EDIT mode. Items are selected by key.
 */
public abstract class BaseListWindow extends ToolBarView
{
    /** State told to the window callback when the window comes on screen. */
    public static final byte STATE_SHOWN = 1;

    // grey placeholder for items without an image
    private static final int DEFAULT_IMAGE_COLOR = 0xFF9E9E9E;

    /**
     * The subclass sets this in createListView; refresh does nothing while it is null.
     */
    public ListView listView;
    /**
     * Starts in PLAY; change it through setMode so the bar and the rows follow the change.
     */
    public ListMode mode = ListMode.PLAY;
    /**
     * May be null; then bar taps are ignored, and updateState hides back and edit.
     */
    public LifecycleListener lifecycleListener;

    final WindowCallback callback;
    /**
     * Never null, because setItems replaces null with an empty list. The list is held rather than
     * copied, so changes made outside show after onDataChanged.
     */
    private List items = new ArrayList();
    /**
     * Kept apart from items, so a key can outlast its item until deselect or deselectAll removes
     * it.
     */
    private final Set<String> selected = new HashSet<String>();
    private boolean contentCreated;

    private final LinearLayout titleBar;
    private final TextView titleView;
    private final Button backButton;
    private final Button editButton;
    private final Button selectAllButton;
    private final Button deleteButton;
    private final Button cancelButton;

    public BaseListWindow(Context context, WindowCallback windowCallback)
    {
        super(context);
        callback = windowCallback;
        titleBar = new LinearLayout(context);
        // The generated id lets a RelativeLayout place the list ABOVE the bar, as PosterWindow
        // does.
        titleBar.setId(IdGenerator.generateId());
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // The order of these calls fixes the bar's order, left to right: back, title, edit, select
        // all, delete, cancel.
        backButton = addBarButton(R.string.my_video_back);
        titleView = new TextView(context);
        // Width 0 with weight 1 lets the title take all the space the buttons leave.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        editButton = addBarButton(R.string.my_video_edit);
        selectAllButton = addBarButton(R.string.my_video_select_all);
        deleteButton = addBarButton(R.string.my_video_delete);
        cancelButton = addBarButton(R.string.my_video_cancel);
        // Applied once here, so a new window starts in PLAY mode with back and edit hidden, since
        // no listener is set yet.
        updateState();
    }

    /**
     * Every button shares one click path into onBarButton, which tells the buttons apart by
     * identity.
     */
    private Button addBarButton(int textId)
    {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBarButton(view);
            }
        });
        titleBar.addView(button);
        return button;
    }

    final void onBarButton(View view)
    {
        LifecycleListener listener = lifecycleListener;
        if (listener == null)
        {
            return;
        }
        if (view == backButton)
        {
            listener.onBack();
        } else if (view == editButton)
        {
            listener.onEdit();
        } else if (view == selectAllButton)
        {
            listener.onSelectAll();
        } else if (view == deleteButton)
        {
            listener.onDeleteRequested();
        } else if (view == cancelButton)
        {
            listener.onCancelEdit();
        }
    }

    protected abstract void onCreateContent();

    protected abstract ListView createListView();

    protected abstract View createContentView();

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // This callback runs on every attach; the flag keeps the content view from being added
        // twice.
        if (!contentCreated)
        {
            contentCreated = true;
            addView(createContentView());
            onCreateContent();
        }
        if (callback != null)
        {
            // Sent on every attach, not only the first, so a callback such as BaseVideoWindow can
            // act each time the window is shown.
            callback.onWindowStateChange(STATE_SHOWN);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (lifecycleListener != null)
        {
            // Every detach tells the listener onPause.
            lifecycleListener.onPause();
        }
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /** The action bar; it sits at the bottom of the window, the list above it. */
    public View getTitleBar()
    {
        return titleBar;
    }

    public RelativeLayout.LayoutParams getTitleBarLayoutParams()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public List getItems()
    {
        return items;
    }

    public void setItems(List newItems)
    {
        // setItems(null) leaves an empty list, so the item count is 0 and edit is disabled.
        items = newItems != null ? newItems : new ArrayList();
        onDataChanged();
    }

    public int getSelectedCount()
    {
        return selected.size();
    }

    /** The items changed: the rows and the bar show them again. */
    public void onDataChanged()
    {
        refresh();
        updateState();
    }

    /** Binds the visible rows again. */
    public void refresh()
    {
        if (listView != null)
        {
            ListAdapter adapter = listView.getAdapter();
            // Only a BaseAdapter can be told that the data changed; any other adapter keeps its
            // rows as they were.
            if (adapter instanceof BaseAdapter)
            {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    /** Shows the bar buttons of the mode, when a listener takes them; delete only with a selection. */
    public void updateState()
    {
        boolean edit = mode == ListMode.EDIT;
        // Back and edit are hidden in EDIT mode, and also whenever no listener would take their
        // taps.
        backButton.setVisibility(edit || lifecycleListener == null ? View.GONE : View.VISIBLE);
        editButton.setVisibility(edit || lifecycleListener == null ? View.GONE : View.VISIBLE);
        editButton.setEnabled(!items.isEmpty());
        selectAllButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        // With two keys selected the count is 2, so delete is enabled. The selection methods below
        // don't call updateState, so their callers must call it, or delete keeps its old state.
        deleteButton.setEnabled(getSelectedCount() > 0);
        cancelButton.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    public boolean isSelected(String key)
    {
        return selected.contains(key);
    }

    public void select(String key)
    {
        selected.add(key);
    }

    public void deselect(String key)
    {
        selected.remove(key);
    }

    public void toggleSelection(String key)
    {
        // remove returns false when the key was absent, so one call adds the key and the next call
        // removes it.
        if (!selected.remove(key))
        {
            selected.add(key);
        }
    }

    public void deselectAll()
    {
        selected.clear();
    }

    public boolean isAllSelected()
    {
        // Only counts are compared: three items with three selected keys gives true, and an empty
        // list gives false even when keys are selected.
        return !items.isEmpty() && selected.size() >= items.size();
    }

    public void setMode(ListMode newMode)
    {
        mode = newMode;
        updateState();
        refresh();
    }

    /**
     * Shows the image file in the view (read and decoded on this thread); the default image if it
     * can't be read. The bytes are read here and decoded from memory, so no file descriptor goes
     * through the decoder.
     */
    public void loadImage(String path, ImageView imageView, boolean keepCurrent)
    {
        Bitmap bitmap = null;
        try
        {
            java.io.File file = new java.io.File(path);
            // The whole file is read into one array sized by its length. A missing file has length
            // 0, and opening it then throws FileNotFoundException; as an IOException, that ends in
            // the default image.
            byte[] data = new byte[(int) file.length()];
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(file));
            try
            {
                in.readFully(data);
            } finally
            {
                in.close();
            }
            // decodeByteArray returns null for bytes it can't decode, which takes the same
            // fallback as an unreadable file.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (java.io.IOException e)
        {
            // unreadable: the default image below
        }
        if (bitmap != null)
        {
            imageView.setImageBitmap(bitmap);
        } else if (!keepCurrent)
        {
            // With keepCurrent set, the view keeps whatever image it already shows when nothing
            // decodes.
            imageView.setImageDrawable(defaultDrawable());
        }
    }

    public static void clearImage(ImageView imageView)
    {
        if (imageView != null)
        {
            imageView.setImageDrawable(null);
        }
    }

    public static Drawable defaultDrawable()
    {
        // A new drawable on each call, so views never share one instance.
        return new ColorDrawable(DEFAULT_IMAGE_COLOR);
    }

    @Override
    public WindowCallback getWindowCallback()
    {
        return callback;
    }
}
