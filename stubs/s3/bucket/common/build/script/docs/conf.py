project = '[{<<Project>>}]'
master_doc = 'index'
html_theme = 'alabaster'
