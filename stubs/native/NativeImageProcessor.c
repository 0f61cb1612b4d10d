int native_image_processor_skeleton(void) { return 0; }
